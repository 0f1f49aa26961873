package com.garlavio.p2p.RefoundList;

/**
 * Loads the refund list's pages (page numbers start at 1).
 */
public interface AfterSaleListpresenter {

    /** Completed orders, for which after-sale can be asked. */
    void canAfterSaleList(int pageNo);

    /** After-sale requests, of one order when orderCode is not empty. */
    void aftersaleList(int pageNo, String orderCode);
}
