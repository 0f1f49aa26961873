/*
 * Models one picking order for the picking screens: payment, delivery and timing details, customer
 * data, amounts, print and selection flags, and a list of product categories that hold the
 * products to pick. orderStatus is an int, and the is...Status predicates check it against the
 * five STATUS_ constants. The static helpers flatten products across one order or a list of orders
 * by walking each order's categories. The grouping helpers pass that flat list to ProductCategory
 * for regrouping. getGroupProductCategoryList gives a per-order view in which categories that
 * repeat a name collapse to their first occurrence.
 */
package com.garlavio.picking.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickingOrder implements Serializable {

    /**
     * Values for orderStatus. Since orderStatus defaults to 0, a new order reports
     * isWaitingOrderReceivingStatus until a status is set.
     */
    public static final int STATUS_WAITING_ORDER_RECEIVING = 0; // 待接单
    public static final int STATUS_WAITING_ORDER_PICKING = 1; // 待拣货
    public static final int STATUS_SUSPENDED = 2; // 挂起
    public static final int STATUS_COMPLETE_ORDER_PICKING = 3; // 拣完
    public static final int STATUS_CANCEL_ORDER_PICKING = 4; // 作废

    /**
     * These three fields have package access, so other classes in this package can use them
     * without the accessors.
     */
    String isAcceptPartialShipment;
    String thirdCode;
    String thirdDesc;
    private boolean isModify; // 订单是否修改
    private double promotionAmount;
    private long payTime;
    private String deliveryWay;
    private String packingExpense;
    /**
     * Integer rather than int, like deliveryStatus and deliveryNow, so a missing value stays null
     * instead of becoming 0. Callers that unbox these getters must check for null first.
     */
    private Integer showChangeDeliveryMethodBtn; // 2不显示/1显示（更多）
    private int isPrint; // 收银条是否已打印
    private String errorStatus;
    private double payAmount;
    private String payWay;
    private String orderCode;
    private int orderStatus;
    private String orderDeliveryMethodId;
    private String orderDeliveryMethodName; // 配送方式
    private Integer deliveryStatus; // 配送类型：01-自动配送 02-手动配送
    private Integer deliveryNow; // 配送时段：0-预约 1-即时
    private String deliveryTimeType; // 配送时间段
    private long startDeliveryTime; // 配送时间（时间戳）
    private int orderProductNumber;
    private String customerName;
    private String customerPhone;
    private long predictForwardingTime; // 预测出库时间
    /**
     * setAlreadyOverTime writes 0 here, which has the same effect as setRemainingTime(0).
     */
    private long remainingTime; // 剩余时间
    private boolean isCanUpdate; // 是否可更新remainingTime
    private double orderAmount; // 订单金额
    private double priceSpreadAmount; // 差价金额
    private String orderRemark; // 订单备注
    private long createTime;
    /**
     * Declared as ArrayList, so setProductCategoryList accepts only an ArrayList while
     * getProductCategoryList returns it as a List. It is null until set, and
     * getGroupProductCategoryList and the flattening helpers all treat null as having no
     * categories.
     */
    private ArrayList<ProductCategory> productCategoryList;
    private boolean isSelected;
    private boolean isCanPickOrder; // 是否允许拣货
    private boolean isProductCategoryListExpanding; // 商品列表是否正在展开
    private long expectReceiveDateStart;   //预计送达时间开始
    private long expectReceiveDateEnd;// 预计送达时间结束
    private String deliveryRemark;
    private String userId; // 用户id
    private String tableware;//用户餐具备注
    private String soItemCount;//餐具数量

    public String getIsAcceptPartialShipment(){return this.isAcceptPartialShipment;}

    public void setIsAcceptPartialShipment(String isAcceptPartialShipment){this.isAcceptPartialShipment = isAcceptPartialShipment;}


    public String getThirdCode() {
        return thirdCode;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }

    public String getThirdDesc() {
        return thirdDesc;
    }

    public void setThirdDesc(String thirdDesc) {
        this.thirdDesc = thirdDesc;
    }

    public String getErrorStatus() {
        return errorStatus;
    }

    public void setErrorStatus(String errorStatus) {
        this.errorStatus = errorStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTableware() {
        return tableware;
    }

    public void setTableware(String tableware) {
        this.tableware = tableware;
    }

    public String getSoItemCount() {
        return soItemCount;
    }

    public void setSoItemCount(String soItemCount) {
        this.soItemCount = soItemCount;
    }

    public String getPackingExpense() {
        return packingExpense;
    }

    public void setPackingExpense(String packingExpense) {
        this.packingExpense = packingExpense;
    }

    public Integer getShowChangeDeliveryMethodBtn() {
        return showChangeDeliveryMethodBtn;
    }

    public void setShowChangeDeliveryMethodBtn(Integer showChangeDeliveryMethodBtn) {
        this.showChangeDeliveryMethodBtn = showChangeDeliveryMethodBtn;
    }

    public long getStartDeliveryTime() {
        return startDeliveryTime;
    }

    public void setStartDeliveryTime(long startDeliveryTime) {
        this.startDeliveryTime = startDeliveryTime;
    }

    public Integer getDeliveryNow() {
        return deliveryNow;
    }

    public void setDeliveryNow(Integer deliveryNow) {
        this.deliveryNow = deliveryNow;
    }

    public String getOrderDeliveryMethodId() {
        return orderDeliveryMethodId;
    }

    public void setOrderDeliveryMethodId(String orderDeliveryMethodId) {
        this.orderDeliveryMethodId = orderDeliveryMethodId;
    }

    public String getOrderDeliveryMethodName() {
        return orderDeliveryMethodName;
    }

    public void setOrderDeliveryMethodName(String orderDeliveryMethodName) {
        this.orderDeliveryMethodName = orderDeliveryMethodName;
    }

    public Integer getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(Integer deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public long getExpectReceiveDateStart() {
        return expectReceiveDateStart;
    }

    public void setExpectReceiveDateStart(long expectReceiveDateStart) {
        this.expectReceiveDateStart = expectReceiveDateStart;
    }

    public long getExpectReceiveDateEnd() {
        return expectReceiveDateEnd;
    }

    public void setExpectReceiveDateEnd(long expectReceiveDateEnd) {
        this.expectReceiveDateEnd = expectReceiveDateEnd;
    }

    public String getDeliveryTimeType() {
        return deliveryTimeType;
    }

    public void setDeliveryTimeType(String deliveryTimeType) {
        this.deliveryTimeType = deliveryTimeType;
    }

    private long orderCancelDate; // 退单时间

    public long getOrderCancelDate() {
        return orderCancelDate;
    }

    public void setOrderCancelDate(long orderCancelDate) {
        this.orderCancelDate = orderCancelDate;
    }

    private String orderCsCancelReason; // 取消原因

    public String getOrderCsCancelReason() {
        return orderCsCancelReason;
    }

    public void setOrderCsCancelReason(String orderCsCancelReason) {
        this.orderCsCancelReason = orderCsCancelReason;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(double promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getDeliveryWay() {
        return deliveryWay;
    }

    public void setDeliveryWay(String deliveryWay) {
        this.deliveryWay = deliveryWay;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    /**
     * isSelected, isCanPickOrder and isProductCategoryListExpanding start false and change only
     * through their setters.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderProductNumber() {
        return orderProductNumber;
    }

    public void setOrderProductNumber(int orderProductNumber) {
        this.orderProductNumber = orderProductNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public long getPredictForwardingTime() {
        return predictForwardingTime;
    }

    public void setPredictForwardingTime(long predictForwardingTime) {
        this.predictForwardingTime = predictForwardingTime;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    /**
     * Marks the order as overdue by zeroing remainingTime. No other field changes, including
     * isCanUpdate.
     */
    public void setAlreadyOverTime() {
        this.remainingTime = 0;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getPriceSpreadAmount() {
        return priceSpreadAmount;
    }

    public void setPriceSpreadAmount(double priceSpreadAmount) {
        this.priceSpreadAmount = priceSpreadAmount;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    /**
     * Returns the stored list itself, possibly null, so changes made through it affect this order.
     */
    public List<ProductCategory> getProductCategoryList() {
        return productCategoryList;
    }

    // 按分类名称去重，保留首次出现的分类
    public List<ProductCategory> getGroupProductCategoryList() {
        // Builds a new list but keeps the same ProductCategory objects, and the map records the
        // names already seen. For categories named A, B, A the result is the first A followed by
        // B. The second A and its products are dropped, not merged. HashMap accepts a null key, so
        // only the first category with a null name is kept. A null category list gives an empty
        // result.
        List<ProductCategory> list = new ArrayList<>();
        if (productCategoryList != null) {
            Map<String, ProductCategory> map = new HashMap<>();
            for (ProductCategory productCategory : productCategoryList) {
                String name = productCategory.getName();
                ProductCategory existing = map.get(name);
                if (existing == null) {
                    map.put(name, productCategory);
                    list.add(productCategory);
                }
            }
        }
        return list;
    }

    /**
     * Stores the reference without copying it, so later changes to the caller's list show up in
     * this order.
     */
    public void setProductCategoryList(ArrayList<ProductCategory> productCategoryList) {
        this.productCategoryList = productCategoryList;
    }

    public boolean isCanUpdate() {
        return isCanUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        isCanUpdate = canUpdate;
    }

    public boolean isCanPickOrder() {
        return isCanPickOrder;
    }

    public void setCanPickOrder(boolean canPickOrder) {
        isCanPickOrder = canPickOrder;
    }

    public boolean isProductCategoryListExpanding() {
        return isProductCategoryListExpanding;
    }

    public void setProductCategoryListExpanding(boolean productCategoryListExpanding) {
        isProductCategoryListExpanding = productCategoryListExpanding;
    }

    /**
     * Each status predicate compares orderStatus with one constant, so exactly one of them is true
     * for values 0 to 4 and none is true for any other value.
     */
    public boolean isWaitingOrderReceivingStatus() {
        return orderStatus == STATUS_WAITING_ORDER_RECEIVING;
    }

    public boolean isWaitingOrderPickingStatus() {
        return orderStatus == STATUS_WAITING_ORDER_PICKING;
    }

    public boolean isCompleteOrderPickingStatus() {
        return orderStatus == STATUS_COMPLETE_ORDER_PICKING;
    }

    public boolean isCancelOrderPickingStatus() {
        return orderStatus == STATUS_CANCEL_ORDER_PICKING;
    }

    public boolean isSuspendedStatus() {
        return orderStatus == STATUS_SUSPENDED;
    }

    /**
     * Flattens every product of every order in the list, in list order, and passes the result to
     * ProductCategory.getGroupCategoryByProductList, which builds the returned grouping.
     */
    public static List<ProductCategory> getGroupCategoryByProductList(List<PickingOrder> pickingOrderList) {
        return ProductCategory.getGroupCategoryByProductList(getAllPickingProductList(pickingOrderList));
    }

    /**
     * Single-order form of the grouping above. A null order gives that method an empty product
     * list.
     */
    public static List<ProductCategory> getGroupCategoryByProductList(PickingOrder pickingOrder) {
        return ProductCategory.getGroupCategoryByProductList(getAllPickingProductList(pickingOrder));
    }

    /**
     * Instance shortcut for the static flattening of this order.
     */
    public List<PickingProduct> getAllPickingProductList() {
        return getAllPickingProductList(this);
    }

    /**
     * Adds each category's getPickingProductList to a new list, in category order. A null order or
     * a null category list gives an empty list. The product objects are shared with the
     * categories, not copied.
     */
    public static List<PickingProduct> getAllPickingProductList(PickingOrder pickingOrder) {
        List<PickingProduct> productList = new ArrayList<>();
        if (pickingOrder != null) {
            List<ProductCategory> productCategoryList = pickingOrder.getProductCategoryList();
            if (productCategoryList != null) {
                for (ProductCategory productCategory : productCategoryList) {
                    productList.addAll(productCategory.getPickingProductList());
                }
            }
        }
        return productList;
    }

    /**
     * Calls the single-order version for each entry, so a null list or a null entry adds nothing.
     * For two orders with 3 and 2 products the result has 5 entries, starting with the first
     * order's products.
     */
    public static List<PickingProduct> getAllPickingProductList(List<PickingOrder> pickingOrderList) {
        List<PickingProduct> productList = new ArrayList<>();
        if (pickingOrderList != null) {
            for (PickingOrder pickingOrder : pickingOrderList) {
                productList.addAll(getAllPickingProductList(pickingOrder));
            }
        }
        return productList;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    public int getIsPrint() {
        return isPrint;
    }

    public void setIsPrint(int isPrint) {
        this.isPrint = isPrint;
    }

    public String getDeliveryRemark() {
        return deliveryRemark;
    }

    public void setDeliveryRemark(String deliveryRemark) {
        this.deliveryRemark = deliveryRemark;
    }
}
