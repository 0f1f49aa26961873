/*
 * Builds a paged query for after-sale records from a type filter list, a return-status filter
 * list, a page cursor that starts at 1 and a page size. The lists and the merchant id are handed
 * out as JSON array strings, so a caller can put them straight into request fields.
 * newAllTypeInstance gives a ready-made filter, nextPage steps through the results and reset
 * rewinds paging for a fresh search while keeping the filters.
 */
package com.garlavio.picking.data.picking.request;

import com.google.gson.Gson;
import com.garlavio.picking.data.BaseRequestParam;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleOrderListRequestParam extends BaseRequestParam {

    private static final int ITEMS_PER_PAGE = 10;

    private List<Integer> typeList;
    private List<Integer> returnStatusList;
    /**
     * Pages count from 1, not from 0.
     */
    private int currentPage = 1;
    private int itemsPerPage = ITEMS_PER_PAGE;

    /**
     * 需要将ID放在列表中
     */
    public String getMerchantIdListJson() {
        // Wraps the single merchant id from the base class in a list, so an id of 42 becomes the
        // JSON text [42].
        long merchantId = getMerchantId();
        List<Long> list = new ArrayList<Long>();
        list.add(merchantId);
        return new Gson().toJson(list);
    }


    /**
     * The type filter holds only the value 2 and the status filter holds only returnStatus. Paging
     * keeps its defaults of page 1 and 10 items.
     */
    public static AfterSaleOrderListRequestParam newAllTypeInstance(int returnStatus) {
        AfterSaleOrderListRequestParam param = new AfterSaleOrderListRequestParam();
        List<Integer> typeList = new ArrayList<>();
        typeList.add(2);
        param.setTypeList(typeList);
        List<Integer> statusList = new ArrayList<Integer>();
        statusList.add(returnStatus);
        param.setReturnStatusList(statusList);
        return param;
    }

    public String getTypeListJson() {
        // An unset list gives an empty string rather than Gson's text null.
        if (typeList != null) {
            return new Gson().toJson(typeList);
        }
        return "";
    }

    public String getReturnStatusListJson() {
        if (returnStatusList != null) {
            return new Gson().toJson(returnStatusList);
        }
        return "";
    }

    public List<Integer> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<Integer> typeList) {
        this.typeList = typeList;
    }

    public List<Integer> getReturnStatusList() {
        return returnStatusList;
    }

    public void setReturnStatusList(List<Integer> returnStatusList) {
        this.returnStatusList = returnStatusList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }


    /**
     * No upper bound is checked here.
     */
    public void nextPage() {
        currentPage++;
    }

    /**
     * Only paging goes back to its defaults. The filter lists are left as they are.
     */
    public void reset() {
        this.currentPage = 1;
        this.itemsPerPage = ITEMS_PER_PAGE;
    }
}
