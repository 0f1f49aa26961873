/*
 * Holds the query for one page of orders in a single status code: the caller sets the status once,
 * then steps currentPage with nextPage, previousPage or reset, while getItemsPerPage always
 * returns the fixed size of 10.
 */
package com.garlavio.picking.data.picking.request;

import com.garlavio.picking.data.BaseRequestParam;

/**
 * Paged list of the orders in one status. Paging is 1-based, 10 items per page.
 */
public class PickingOrderDataRequestParam extends BaseRequestParam {
    private static final int ITEMS_PER_PAGE = 10;
    private int orderStatus;
    private int currentPage = 1;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getItemsPerPage() {
        return ITEMS_PER_PAGE;
    }

    public void nextPage() {
        currentPage++;
    }

    public void previousPage() {
        currentPage--;
    }

    public void reset() {
        currentPage = 1;
    }
}
