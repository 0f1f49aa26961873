/*
 * Looks up the goods for a scanned bar code through the picking repository and hands the answer to
 * the scan view. The loading indicator is shown before the request and hidden in each of the three
 * callbacks. The result goes to dealScanGoodsResult only when it is non-null with code "0";
 * anything else becomes a dealScanGoodsError message.
 */
package com.garlavio.picking.picking.operation;

import com.garlavio.picking.data.Injection;
import com.garlavio.picking.data.ResultCallback;
import com.garlavio.picking.data.picking.PickingRepository;
import com.garlavio.picking.data.picking.request.GoodsDetailRequestParam;
import com.garlavio.picking.data.picking.result.GoodsDetailResult;

import okhttp3.Request;

public class ScanGoodsPresenter implements ScanGoodsContact.Presenter {
    PickingRepository mRepository;
    private ScanGoodsContact.View mView;

    public ScanGoodsPresenter(ScanGoodsContact.View view) {
        this.mView = view;
        mRepository = Injection.providePickingRepository();
    }

    @Override
    public void getScanGoodsDetail(String barcode) {
        GoodsDetailRequestParam param = new GoodsDetailRequestParam();
        param.setBarCode(barcode);

        mView.showLoading();
        mRepository.getScanGoodsDetail(param, new ResultCallback<GoodsDetailResult>() {
            @Override
            public void onResponse(GoodsDetailResult result) {
                mView.hideLoading();
                if (result != null && result.getCode() != null &&
                        result.getCode().equals("0")) {
                    mView.dealScanGoodsResult(result);
                } else {
                    // A non-null result with another code passes on its own message; a null result
                    // uses the fixed 查询商品信息出错 text.
                    mView.dealScanGoodsError(result != null ? result.getMessage() : "查询商品信息出错");
                }
            }

            @Override
            public void onFailed(String code, String message) {
                mView.hideLoading();
                mView.dealScanGoodsError(message);
            }

            @Override
            public void onError(Request request, Exception e) {
                mView.hideLoading();
                mView.dealScanGoodsError("查询商品信息出错");
            }
        });
    }
}
