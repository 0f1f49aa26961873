/*
 * Contract between the replacement screen and its presenter. The presenter puts candidate products
 * into the view through loadListData and reports a finished replacement through replaceSuccess.
 * That call passes back the chosen candidate and the picked product it replaced.
 */
package com.garlavio.picking.picking.operation;

import com.garlavio.p2p.base.BaseView;
import com.garlavio.picking.bean.PickingProduct;
import com.garlavio.picking.bean.ReplaceProduct;
import com.garlavio.picking.data.picking.request.ReplaceGoodsRequestParam;
import com.garlavio.picking.data.picking.request.ReplaceProductListRequestParam;
import com.garlavio.picking.data.picking.request.ReplaceProductRequestParam;

import java.util.List;

public interface ReplaceProductContact {

    interface View extends BaseView {
        void loadListData(List<ReplaceProduct> replaceProductList);

        void replaceSuccess(ReplaceProduct replaceProduct, PickingProduct pickingProduct);
    }

    interface Presenter {

        void getProductList(ReplaceProductListRequestParam param);

        void replaceProduct(ReplaceProductRequestParam param);

        void replaceGoods(ReplaceGoodsRequestParam mrequestParam, ReplaceProduct product, PickingProduct pickingProduct);
    }
}
