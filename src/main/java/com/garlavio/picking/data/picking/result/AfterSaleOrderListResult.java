/*
 * Converts the paged after-sale order list response into AfterSaleData models and a total count.
 * The nested DataBean holds the total as a string plus listObj entries, and each entry has its own
 * ProductItem list. getAfterSaleDataList maps each entry through getAfterSaleDataByListObjBean,
 * which builds its product list inline. getTotalNumber and getAfterSaleDataList read the same data
 * field independently and can be called in either order.
 */
package com.garlavio.picking.data.picking.result;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.utils.NumberParseUtil;
import com.garlavio.picking.bean.AfterSaleData;
import com.garlavio.picking.bean.AfterSaleProduct;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleOrderListResult extends BaseRequestBean {

    public DataBean data;

    /**
     * Parses the string total with NumberParseUtil.parseInt; a null data returns 0, and what an
     * unparsable or null total yields depends on that utility.
     */
    public int getTotalNumber() {
        if (data != null) {
            return NumberParseUtil.parseInt(data.total);
        } else {
            return 0;
        }
    }

    /**
     * Returns a new list on each call: empty when data or listObj is null, otherwise one
     * AfterSaleData per entry in listObj order.
     */
    public List<AfterSaleData> getAfterSaleDataList() {
        List<AfterSaleData> afterSaleDataList = new ArrayList<>();
        if (data != null && data.listObj != null) {
            for (DataBean.ListObjBean returnListBean : data.listObj) {
                afterSaleDataList.add(getAfterSaleDataByListObjBean(returnListBean));
            }
        }

        return afterSaleDataList;
    }

    /**
     * A null entry still produces an empty AfterSaleData, so the result list keeps the same length
     * as listObj.
     */
    private AfterSaleData getAfterSaleDataByListObjBean(DataBean.ListObjBean returnListBean) {
        AfterSaleData afterSaleData = new AfterSaleData();

        if (returnListBean != null) {
            afterSaleData.setReturnReasonId(returnListBean.returnReasonId);
            afterSaleData.setRetrunId(returnListBean.id);
            afterSaleData.setAfterSaleCode(returnListBean.returnCode);
            afterSaleData.setOrderCode(returnListBean.orderCode);
            afterSaleData.setCustomerName(returnListBean.goodReceiverName);
            afterSaleData.setCustomerPhone(returnListBean.goodReceiverMobile);
            afterSaleData.setAfterSaleStatus(returnListBean.returnStatus);
            afterSaleData.setAfterSaleOrderType(returnListBean.type);
            afterSaleData.setApplyReturnAmount(returnListBean.applyReturnAmount);
            afterSaleData.setActualReturnAmount(returnListBean.actualReturnAmount);
            afterSaleData.setCreateTime(returnListBean.createTime);
            afterSaleData.setRefundTime(returnListBean.refundTime);
            afterSaleData.setMerchantId(returnListBean.merchantId);

            // The product list is always set, empty when returnItemList is null; a null element
            // inside returnItemList is not checked for and would throw on productItem.id.
            List<AfterSaleProduct> afterSaleProductList = new ArrayList<>();
            if (returnListBean.returnItemList != null) {
                for (DataBean.ListObjBean.ProductItem productItem : returnListBean.returnItemList) {
                    AfterSaleProduct afterSaleProduct = new AfterSaleProduct();
                    afterSaleProduct.setId(productItem.id);
                    afterSaleProduct.setAfterSaleNumber(productItem.productItemNum);
                    afterSaleProduct.setName(productItem.productCname);
                    // In the list view, unit price comes from productPriceFinal and the quantity
                    // from productItemNum, while the detail result uses applyReturnAmount and
                    // returnProductItemNum.
                    afterSaleProduct.setUnitPrice(productItem.productPriceFinal);
                    afterSaleProductList.add(afterSaleProduct);
                }
            }
            afterSaleData.setAfterSaleProductList(afterSaleProductList);
        }

        return afterSaleData;
    }

    public static class DataBean {

        /**
         * Kept as a string in the payload and turned into an int only by getTotalNumber.
         */
        public String total;
        public List<ListObjBean> listObj;

        public static class ListObjBean {

            public long id;
            public String orderCode;
            public String returnCode;
            public double applyReturnAmount;
            public double actualReturnAmount;
            public long createTime;
            public long refundTime;
            public long merchantId;
            public int returnStatus;
            public String returnReasonId;
            public int type;
            public String goodReceiverName;
            public String goodReceiverMobile;
            public double orderAmount;
            public List<ProductItem> returnItemList;

            public static class ProductItem {

                public long id;
                public double productPriceFinal;
                public String productCname;
                public int productItemNum;
                public double applyReturnAmount;
                public double actualReturnAmount;
            }
        }
    }
}
