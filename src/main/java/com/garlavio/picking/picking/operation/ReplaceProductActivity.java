/*
 * Screen that lists candidate products to substitute for one picked item. doBusiness reads the
 * order code, order item id, count, product id and the picked product from the launching intent,
 * then asks the presenter for candidates. The presenter answers through loadListData, which builds
 * the adapter from those values, and through replaceSuccess, which returns the chosen product to
 * the caller and closes the screen.
 */
package com.garlavio.picking.picking.operation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.PickingProduct;
import com.garlavio.picking.bean.ReplaceProduct;
import com.garlavio.picking.data.picking.request.ReplaceProductListRequestParam;

import java.util.List;

public class ReplaceProductActivity extends BaseActivity implements ReplaceProductContact.View {

    private RecyclerView mRecycleView;

    private ReplaceProductAdapter mProductAdapter;

    private ReplaceProductContact.Presenter mPresenter;

    private List<PickingProduct> mPickingProductList;
    private PickingProduct mPickingProduct;
    private String orderCode;
    private String soItemId;
    private int mReplaceCount;
    private long mReplaceProductId;

    @Override
    public int bindLayout() {
        return R.layout.activity_replace_product;
    }
    @Override
    public void initPresenter() {
        // The presenter gets this activity as its view, so loadListData and replaceSuccess are the
        // calls it makes back.
        mPresenter = new ReplaceProductPresenter(this);
    }

    @Override
    public void initView(View view) {
        getHeader().setTitle(getString(R.string.replace_product));
        mRecycleView = (RecyclerView) findViewById(R.id.recycle_view);
    }

    @Override
    public void doBusiness(Context mContext) {

        String categoryId = getIntent().getStringExtra("categoryId");
        orderCode = getIntent().getStringExtra("orderCode");
        soItemId = getIntent().getStringExtra("soItemId");
        // Defaults to 1 when the extra is absent. A count of 1 also hides the quantity stepper in
        // the adapter rows.
        mReplaceCount = getIntent().getIntExtra("productCount",1);
        mReplaceProductId = getIntent().getLongExtra("productId",0);
        // The intent must carry this extra, because its merchant product id is read below without
        // a null check.
        mPickingProduct = (PickingProduct) getIntent().getSerializableExtra("Product");
        String productPriceFinal = getIntent().getStringExtra("productPriceFinal");

        ReplaceProductListRequestParam requestParam = new ReplaceProductListRequestParam();
        requestParam.setCategoryId(categoryId);
        requestParam.setSoItemId(soItemId);
        requestParam.setMpId(mPickingProduct.getMerchantProductId());
        requestParam.setProductPriceFinal(productPriceFinal);
        mPresenter.getProductList(requestParam);

    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void loadListData(List<ReplaceProduct> Products) {

        // A new adapter is built on every call and replaces any earlier list. All setters run
        // before setAdapter, so each value a replace tap reads is present once rows appear.
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mProductAdapter = new ReplaceProductAdapter(mContext, Products,mPresenter,mReplaceCount);
        mProductAdapter.setSoItemId(soItemId);
        mProductAdapter.setOrderCode(orderCode);
        mProductAdapter.setReplaceProductId(mReplaceProductId);
        mProductAdapter.setPickingProduct(mPickingProduct);
        mRecycleView.setAdapter(mProductAdapter);


    }

    @Override
    public void replaceSuccess(ReplaceProduct replaceProduct, PickingProduct pickingProduct) {
        showErrorMessage("替换成功");
        // The result carries the chosen candidate, the id of the product being replaced and the
        // updated picked product, and is returned with RESULT_OK before the screen finishes.
        Intent resultIntent = new Intent();
        Bundle resultBundle = new Bundle();
        resultBundle.putSerializable("replace_product", replaceProduct);
        resultBundle.putLong("replace_product_id",mReplaceProductId);
        resultBundle.putSerializable("pickingProduct", pickingProduct);
        resultIntent.putExtras(resultBundle);
        this.setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }
}
