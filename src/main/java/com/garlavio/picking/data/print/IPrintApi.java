/*
 * Contract for printing three kinds of documents: order details, order info and after-sale orders.
 * Each print call reports its outcome asynchronously through Callback.
 */
package com.garlavio.picking.data.print;

import com.garlavio.picking.bean.AfterSaleOrderDetail;
import com.garlavio.picking.bean.OrderDetail;
import com.garlavio.picking.bean.PrintOrder;

public interface IPrintApi {
    String TAG = "IPrintApi";

    boolean isPrinter();

    void printOrder(OrderDetail orderDetail, Callback callback);

    void printOrderInfo(PrintOrder printOrder, Callback callback);

    void printAfterSaleOrder(AfterSaleOrderDetail afterSaleOrderDetail, Callback callback);

    interface Callback {
        /**
         * The error code passed to onFailure when there is no more specific code.
         */
        int FAILURE_CODE_DEFAULT = 0;

        void onComplete();

        void onFailure(int errorCode, String errorMsg);
    }
}
