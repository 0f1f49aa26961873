/*
 * The presenter takes a filled verify request and, when the server accepts it, calls back
 * verifySuccess on the view.
 */
package com.garlavio.picking.after_sale.verify;

import com.garlavio.p2p.base.BaseView;
import com.garlavio.picking.data.picking.request.VerifyAfterSaleOrderRequestParam;

public interface AfterSaleVerifyContract {
    interface View extends BaseView {
        void verifySuccess();
    }

    interface Presenter {
        void verifyOrder(VerifyAfterSaleOrderRequestParam mVerifyAfterSaleOrderRequestParam);
    }
}
