/*
 * Holds the query for one page of picking statistics: the range code is changed only through the
 * three named setters, so it can only be 1, 2 or 3, and the page moves with nextPage, previousPage
 * or reset over a fixed page size of 10.
 */
package com.garlavio.picking.data.picking.request;

import com.garlavio.picking.data.BaseRequestParam;

/**
 * Paged picking statistics over a date range: 1 today, 2 this week, 3 this month.
 */
public class PickingOrderDateDataRequestParam extends BaseRequestParam {
    private static final int ITEMS_PER_PAGE = 10;
    /**
     * Starts on today's range (1) until one of the setters picks another.
     */
    private int dateRangeType = 1;
    private int currentPage = 1;

    public int getDateRangeType() {
        return dateRangeType;
    }

    public void setDateRangeTypeToday() {
        dateRangeType = 1;
    }

    public void setDateRangeTypeThisWeek() {
        dateRangeType = 2;
    }

    public void setDateRangeTypeThisMonth() {
        dateRangeType = 3;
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
