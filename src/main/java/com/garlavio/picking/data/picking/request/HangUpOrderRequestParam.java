package com.garlavio.picking.data.picking.request;

/**
 * Hangs the order up: sent with ishangup 1.
 */
public class HangUpOrderRequestParam extends OrderDetailRequestParam {

    public int getIsHangUp() {
        return 1;
    }
}
