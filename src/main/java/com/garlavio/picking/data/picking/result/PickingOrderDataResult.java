/*
 * Converts a picking summary response into PickingOrderData. getPickingOrderData copies the total,
 * completed and average-time figures and turns each countDoInfoList entry into a PickingOrder
 * through getPickingOrderByCountDoInfoListBean. Missing data gives an empty PickingOrderData, and
 * a missing entry list gives an empty order list.
 */
package com.garlavio.picking.data.picking.result;

import android.support.annotation.NonNull;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.utils.DateUtils;
import com.garlavio.picking.bean.PickingOrder;
import com.garlavio.picking.bean.PickingOrderData;
import com.garlavio.picking.bean.ProductCategory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PickingOrderDataResult extends BaseRequestBean {

    public DataBean data;

    public PickingOrderData getPickingOrderData() {
        PickingOrderData pickingOrderData = new PickingOrderData();
        if (data != null) {
            pickingOrderData.setTotalNumber(data.totalNum);
            pickingOrderData.setCompletedNumber(data.completeNum);
            pickingOrderData.setAverageTime(data.averageUseTime);
            List<PickingOrder> pickingOrderList = new ArrayList<>();
            if (data.countDoInfoList != null) {
                for (DataBean.CountDoInfoListBean countDoInfoListBean : data.countDoInfoList) {
                    // Entries are converted in list order, so the order list matches
                    // countDoInfoList position for position.
                    pickingOrderList.add(getPickingOrderByCountDoInfoListBean(countDoInfoListBean));
                }
            }
            pickingOrderData.setOrderList(pickingOrderList);
        }
        return pickingOrderData;
    }

    /**
     * Never returns null; a null entry produces a blank PickingOrder that is still added to the
     * list.
     */
    @NonNull
    private PickingOrder getPickingOrderByCountDoInfoListBean(DataBean.CountDoInfoListBean countDoInfoListBean) {
        PickingOrder pickingOrder = new PickingOrder();
        if (countDoInfoListBean != null) {
            // When DateUtils.getDateFromString returns null for the arrival string, the predicted
            // forwarding time stays unset.
            Date predictForwardTime = DateUtils.getDateFromString(countDoInfoListBean.estimatedTimeOfArrival);
            if (predictForwardTime != null) {
                pickingOrder.setPredictForwardingTime(predictForwardTime.getTime());
            }
            // The receive window arrives as digit strings, e.g. "1500" becomes 1500L. A
            // non-numeric or empty string throws NumberFormatException, which escapes
            // getPickingOrderData.
            if (countDoInfoListBean.expectReceiveDateStart != null) {
                pickingOrder.setExpectReceiveDateStart(Long.parseLong(countDoInfoListBean.expectReceiveDateStart));
            }
            if (countDoInfoListBean.expectReceiveDateEnd != null) {
                pickingOrder.setExpectReceiveDateEnd(Long.parseLong(countDoInfoListBean.expectReceiveDateEnd));
            }
            pickingOrder.setOrderProductNumber(countDoInfoListBean.productNum);
            pickingOrder.setOrderCode(countDoInfoListBean.orderCode);
            ArrayList<ProductCategory> productCategoryList = new ArrayList<>();
            // Each name becomes its own ProductCategory in list order; duplicates are not merged,
            // and a null list leaves an empty category list.
            if (countDoInfoListBean.categoryNames != null) {
                for (String name : countDoInfoListBean.categoryNames) {
                    ProductCategory productCategory = new ProductCategory();
                    productCategory.setName(name);
                    productCategoryList.add(productCategory);
                }
            }
            pickingOrder.setProductCategoryList(productCategoryList);

        }
        return pickingOrder;
    }

    public static class DataBean {
        public long averageUseTime;
        public int completeNum;
        public int totalNum;

        public List<CountDoInfoListBean> countDoInfoList;

        public static class CountDoInfoListBean {
            public String categoryName;
            public String estimatedTimeOfArrival;
            public String expectReceiveDateEnd;
            public String expectReceiveDateStart;
            public String orderCode;
            /**
             * Defaults to 0 when the key is absent.
             */
            public int productNum;
            public List<String> categoryNames;
        }
    }
}
