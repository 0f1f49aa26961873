/*
 * Sorts picking products into categories by their category id. First, products with a non-empty
 * relation id are treated as combo items and attached to each main product whose merchant product
 * id matches that relation id. Only the main products are then placed into categories, so combo
 * items reach the result only through their main product. Categories are built in a
 * LongSparseArray keyed by id, which keeps its keys sorted, so the returned list comes out in
 * ascending category id order.
 */
package com.garlavio.picking.bean;

import android.support.v4.util.LongSparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类，包含该分类下的分拣商品
 */
public class ProductCategory implements Serializable {

    private long id;
    private String name;
    private boolean isSelected;
    private ArrayList<PickingProduct> pickingProductList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public List<PickingProduct> getPickingProductList() {
        return pickingProductList;
    }

    public void setPickingProductList(ArrayList<PickingProduct> pickingProductList) {
        this.pickingProductList = pickingProductList;
    }

    public static final long ID_ALL = -989;

    /**
     * A null product still yields a category, with default id 0, a null name and an empty list.
     * Otherwise the category takes its name and id from the product, and the product becomes its
     * first entry.
     */
    public static ProductCategory newInstanceByProduct(PickingProduct pickingProduct) {
        ProductCategory productCategory = new ProductCategory();
        ArrayList<PickingProduct> dataList = new ArrayList<>();
        if (pickingProduct != null) {
            productCategory.setName(pickingProduct.getCategoryName());
            productCategory.setId(pickingProduct.getCategoryId());
            dataList.add(pickingProduct);
        }
        productCategory.setPickingProductList(dataList);
        return productCategory;
    }

    /**
     * 根据分拣商品的分类ID 处理 pickingProduct 的分类数据
     */
    public static ArrayList<ProductCategory> getGroupCategoryByProductList(List<PickingProduct> pickingProducts) {
        // If the input is null, the method skips all grouping and returns this empty list.
        ArrayList<ProductCategory> categoryList = new ArrayList<>();
        LongSparseArray<ProductCategory> categoryArray = new LongSparseArray<>();
        if (pickingProducts != null) {
            //区分是否有组合商品
            List<PickingProduct> mainProductList = new ArrayList<>();
            List<PickingProduct> comboProductList = new ArrayList<>();
            for (int i = 0; i < pickingProducts.size(); i++) {
                // A relation id that is non-null and not empty marks a combo item. Combo items
                // never go into a category list themselves.
                if (pickingProducts.get(i).getRelationMpId() != null && !pickingProducts.get(i).getRelationMpId().equals("")) {
                    //组合商品
                    comboProductList.add(pickingProducts.get(i));
                } else {
                    //正常商品
                    mainProductList.add(pickingProducts.get(i));
                }
            }
            //判断有是否有组合商品，有进行商品分组
            if (mainProductList.size() > 0 && comboProductList.size() > 0) {
                // This nested match appends a combo to every main product whose merchant product
                // id equals its relation id. A combo with no match is dropped, since only
                // mainProductList is grouped below.
                for (int i = 0; i < comboProductList.size(); i++) {
                    for (int j = 0; j < mainProductList.size(); j++) {
                        if (comboProductList.get(i).getRelationMpId() != null &&
                                comboProductList.get(i).getRelationMpId().equals(mainProductList.get(j).getMerchantProductId())) {
                            mainProductList.get(j).getComboProduct().add(comboProductList.get(i));
                        }
                    }
                }
            }
            for (PickingProduct pickingProduct : mainProductList) {
                // The first product of a category creates that category with itself already inside
                // it, and later products append. For example, A in category 5, B in 2 and C in 5
                // give [2:[B], 5:[A, C]].
                ProductCategory category = categoryArray.get(pickingProduct.getCategoryId());
                if (category != null) {
                    category.getPickingProductList().add(pickingProduct);
                } else {
                    ProductCategory productCategory = ProductCategory.newInstanceByProduct(pickingProduct);
                    categoryArray.put(productCategory.getId(), productCategory);
                }
            }
        }
        // valueAt walks the sparse array in ascending key order, so the result order depends on
        // category id, not on input order.
        for (int i = 0; i < categoryArray.size(); i++) {
            categoryList.add(categoryArray.valueAt(i));
        }
        return categoryList;
    }

}
