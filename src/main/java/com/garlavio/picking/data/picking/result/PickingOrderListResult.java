/*
 * Holds a picking-order list response and turns each raw entry into a PickingOrder for display.
 * getPickingOrderList walks data.listObj and maps every entry through
 * getPickingOrderByListObjBean. That method copies plain fields, parses the date and time strings
 * into long values, works out whether the order is overdue, and wraps category names in
 * ProductCategory objects. The orderStatus is kept on the result itself rather than on each entry,
 * so whatever value it holds when getPickingOrderList runs is stamped onto every order.
 * getTotalNumber reports the response's total count separately from the size of the mapped list.
 */
package com.garlavio.picking.data.picking.result;

import android.support.annotation.NonNull;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.utils.DateUtils;
import com.garlavio.p2p.utils.NumberParseUtil;
import com.garlavio.picking.bean.PickingOrder;
import com.garlavio.picking.bean.ProductCategory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 待拣货订单列表
 */
public class PickingOrderListResult extends BaseRequestBean {
    /**
     * Response payload; when it is null the order list comes back empty and the total is 0.
     */
    public DataBean data;

    /**
     * One status shared by every order in this response, copied onto each mapped PickingOrder.
     */
    private int orderStatus;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public List<PickingOrder> getPickingOrderList() {
        // A new list is built on each call and keeps the order of listObj, so callers may modify
        // it freely.
        List<PickingOrder> pickingOrderList = new ArrayList<>();

        if (data != null && data.listObj != null) {
            List<DataBean.ListObjBean> listObjBeanList = data.listObj;
            for (DataBean.ListObjBean itemData : listObjBeanList) {
                PickingOrder pickingOrder = getPickingOrderByListObjBean(itemData);
                pickingOrderList.add(pickingOrder);
            }
        }

        return pickingOrderList;
    }

    /**
     * Always returns a freshly built PickingOrder, filled from a single raw entry.
     */
    @NonNull
    private PickingOrder getPickingOrderByListObjBean(DataBean.ListObjBean itemData) {
        PickingOrder pickingOrder = new PickingOrder();

        pickingOrder.setDeliveryNow(itemData.deliveryNow);
        pickingOrder.setOrderDeliveryMethodId(itemData.orderDeliveryMethodId);
        pickingOrder.setOrderDeliveryMethodName(itemData.orderDeliveryMethodName);
        pickingOrder.setDeliveryStatus(itemData.deliveryStatus);
        pickingOrder.setShowChangeDeliveryMethodBtn(itemData.showChangeDeliveryMethodBtn);
        pickingOrder.setStartDeliveryTime(itemData.startDeliveryTime);
        pickingOrder.setTableware(itemData.tableware);
        pickingOrder.setPackingExpense(itemData.packingExpense);


        pickingOrder.setDeliveryTimeType(itemData.deliveryTimeType);//送达时间模式

        pickingOrder.setThirdCode(itemData.thirdCode);//第三方订单标识
        pickingOrder.setThirdDesc(itemData.thirdDesc);//第三方订单标识描述
        pickingOrder.setOrderCode(itemData.orderCode);//订单号
        // Comes from the result-level field, not from itemData, so all orders in one response get
        // the same status.
        pickingOrder.setOrderStatus(orderStatus);
        pickingOrder.setOrderProductNumber(itemData.productItemNum);//商品数量
        pickingOrder.setCustomerName(itemData.goodReceiverName);//客户姓名
        pickingOrder.setCustomerPhone(itemData.goodReceiverMobile);//用户手机号
        pickingOrder.setIsPrint(itemData.isPrint);//订单是否打印
        pickingOrder.setDeliveryRemark(itemData.deliveryRemark);//物流备注
        pickingOrder.setErrorStatus(itemData.errorStatus);//纠错状态
        pickingOrder.setUserId(itemData.userId);//用户id


        // If DateUtils cannot produce a Date, the predicted forwarding time is simply left unset
        // on the order.
        Date estimatedTimeOfArrivalDate = DateUtils.getDateFromString(itemData.estimatedTimeOfArrival);
        if (estimatedTimeOfArrivalDate != null) {
            pickingOrder.setPredictForwardingTime(estimatedTimeOfArrivalDate.getTime());
        }

        //时间区间
        if (itemData.expectReceiveDateStart != null) {
            // The string must hold a plain decimal number, for example "1500" becomes 1500L.
            // Non-numeric text throws NumberFormatException out of getPickingOrderList.
            pickingOrder.setExpectReceiveDateStart(Long.parseLong(itemData.expectReceiveDateStart));
        }
        if (itemData.expectReceiveDateEnd != null) {
            pickingOrder.setExpectReceiveDateEnd(Long.parseLong(itemData.expectReceiveDateEnd));
        }

        // A missing timeliness object is treated the same as an overdue order. Only a present,
        // not-overtime object supplies a remaining time, taken from timeStamp.
        OrderTimelinessResultVO orderTimelinessResultVO = itemData.orderTimelinessResultVO;
        if (orderTimelinessResultVO != null) {
            if (orderTimelinessResultVO.isOverTime()) {// True表示超时,反之剩余时间
                pickingOrder.setAlreadyOverTime();
            } else {
                pickingOrder.setRemainingTime(orderTimelinessResultVO.timeStamp);
            }
        } else {
            pickingOrder.setAlreadyOverTime();
        }

        // The category list is never null: with no names from the server it is empty.
        ArrayList<ProductCategory> productCategoryList = new ArrayList<>();
        if (itemData.categoryNameList != null) {
            for (String categoryName : itemData.categoryNameList) {
                ProductCategory productCategory = new ProductCategory();
                productCategory.setName(categoryName);
                productCategoryList.add(productCategory);
            }
        }

        pickingOrder.setProductCategoryList(productCategoryList);
        return pickingOrder;
    }

    /**
     * The server sends total as a string, so it is parsed here. When data is null, the total is 0.
     */
    public int getTotalNumber() {
        if (data != null) {
            return NumberParseUtil.parseInt(data.total);
        }

        return 0;
    }

    /**
     * Mirrors the JSON shape of the response body: a total string plus the list of raw order
     * entries.
     */
    public static class DataBean {

        public String total;
        public List<ListObjBean> listObj;

        public static class ListObjBean {

            public int count;//商品品类数量

            public String orderCode;
            public String estimatedTimeOfArrival;
            public String thirdDesc;
            public String thirdCode;
            public String deliveryTimeType;
            public int productItemNum;//商品数量
            public String goodReceiverName;//客户姓名
            public String goodReceiverMobile;//用户手机号
            public List<String> categoryNameList;
            public String expectReceiveDateStart;   //时间区间
            public String expectReceiveDateEnd;
            public long remainingTime;
            public OrderTimelinessResultVO orderTimelinessResultVO;

            /**
             * These private fields have no accessors, but getPickingOrderByListObjBean can still
             * read them because Java lets an enclosing class access the private members of its
             * nested classes.
             */
            private Integer deliveryNow;                   //订单的发货模式
            private String orderDeliveryMethodId;          //物流方式id
            private String orderDeliveryMethodName;        //物流方式name
            private Integer deliveryStatus;                //发货状态
            private Integer showChangeDeliveryMethodBtn;   //是否可更改发货方式
            private long startDeliveryTime;                //期望发货时间
            private String tableware;                      //餐具
            private String packingExpense;                 //打包费
            private int isPrint;                           //是否已打印
            private String deliveryRemark;                 //物流备注
            private String errorStatus;                    //纠错状态
            private String userId;
        }
    }
}
