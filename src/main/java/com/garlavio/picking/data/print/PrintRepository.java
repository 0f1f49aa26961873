/*
 * A lazily created singleton that forwards every print call to the IPrintApi given on the first
 * getInstance call. Arguments to later getInstance calls are ignored until destroyInstance clears
 * the instance. Two overloads without a callback let callers print without being told the result.
 */
package com.garlavio.picking.data.print;

import android.support.annotation.NonNull;

import com.garlavio.p2p.utils.Preconditions;
import com.garlavio.picking.bean.AfterSaleOrderDetail;
import com.garlavio.picking.bean.OrderDetail;
import com.garlavio.picking.bean.PrintOrder;

/**
 * 打印
 */
public class PrintRepository implements IPrintApi {
    /**
     * Null until the first getInstance call. It goes back to null only through destroyInstance.
     */
    private static PrintRepository INSTANCE = null;
    private IPrintApi mPrintApi;

    private PrintRepository(@NonNull IPrintApi printApi) {
        // The delegate is required, so construction is rejected here rather than on the first
        // print call.
        mPrintApi = Preconditions.checkNotNull(printApi);
    }

    /**
     * Only the first call's printApi is used. Later calls return the existing instance whatever
     * they pass in.
     */
    public static PrintRepository getInstance(@NonNull IPrintApi printApi) {
        if (INSTANCE == null) {
            INSTANCE = new PrintRepository(printApi);
        }

        return INSTANCE;
    }

    public static void destroyInstance() {
        // The next getInstance call then builds a new repository around the delegate it is given.
        INSTANCE = null;
    }

    @Override
    public void printAfterSaleOrder(AfterSaleOrderDetail afterSaleOrderDetail, Callback callback) {
        mPrintApi.printAfterSaleOrder(afterSaleOrderDetail, callback);
    }

    @Override
    public void printOrder(OrderDetail orderDetail, Callback callback) {
        mPrintApi.printOrder(orderDetail, callback);
    }

    @Override
    public void printOrderInfo(PrintOrder printOrder, Callback callback) {
        mPrintApi.printOrderInfo(printOrder, callback);
    }

    public void printOrder(OrderDetail orderDetail) {
        // Passes a null Callback, so neither completion nor failure is reported back to this
        // caller.
        mPrintApi.printOrder(orderDetail, null);
    }

    public void printAfterSaleOrder(AfterSaleOrderDetail afterSaleOrderDetail) {
        // Same as the printOrder overload above: the delegate receives a null Callback.
        mPrintApi.printAfterSaleOrder(afterSaleOrderDetail, null);
    }

    @Override
    public boolean isPrinter() {
        return mPrintApi.isPrinter();
    }

}
