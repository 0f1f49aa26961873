package com.garlavio.picking.data.picking.request;

/**
 * Takes a hung-up order back to picking: sent with ishangup 0.
 */
public class ContinuePickingOrderRequestParam extends OrderDetailRequestParam {

    public int getIsHangUp() {
        return 0;
    }
}
