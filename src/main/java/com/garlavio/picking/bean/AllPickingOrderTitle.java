/*
 * Groups two flags with one PickingOrder and a list of them, with no logic of its own. The
 * booleans start false and the references null until their setters are called.
 */
package com.garlavio.picking.bean;

import java.util.List;

public class AllPickingOrderTitle {

    private boolean isAll ;
    private boolean isSelected ;
    private PickingOrder order ;
    private List<PickingOrder> orderList ;

    /**
     * The accessors drop the is prefix of the fields, so the bean properties are named all and
     * selected.
     */
    public boolean isAll() { return isAll ; }

    public void setAll(boolean isAll) { this.isAll = isAll ; }

    public boolean isSelected() { return isSelected ; }

    public void setSelected(boolean isSelected) { this.isSelected = isSelected ; }

    public PickingOrder getOrder() { return order ; }

    public void setOrder(PickingOrder order) { this.order = order ; }

    public List<PickingOrder> getOrderList() { return orderList ; }

    public void setOrderList(List<PickingOrder> orderList) { this.orderList = orderList ; }

}
