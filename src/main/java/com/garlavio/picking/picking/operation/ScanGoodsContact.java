/*
 * Contract between the scan screen and its presenter: the presenter takes a scanned bar code, and
 * the view receives either the lookup result or an error message.
 */
package com.garlavio.picking.picking.operation;

import com.garlavio.p2p.base.BaseView;
import com.garlavio.picking.data.picking.result.GoodsDetailResult;

public interface ScanGoodsContact {

    interface View extends BaseView {
        void dealScanGoodsResult(GoodsDetailResult detailResult);

        void dealScanGoodsError(String msg);
    }


    interface Presenter {
        void getScanGoodsDetail(String barcode);
    }
}
