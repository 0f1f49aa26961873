/*
 * Overrides the API address that the inherited cancel-order screen uses, pointing it at the
 * constant for cancellation by the picking user.
 */
package com.garlavio.picking.picking.operation;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.check.myorder.CancelOrderActivity;

/**
 * Description:拣货更改订单状态
 */
public class JHCancelOrderActivity extends CancelOrderActivity {
    @Override
    protected String getCancelOrderApiUrl() {
        return Constants.CANCEL_ORDER_BY_PICKING_USER;
    }
}
