package com.garlavio.p2p.pushlibrary;

/**
 * EventBus message posted when a delivery has failed; isRefresh tells the order lists whether the
 * failure is one that counts toward the stored refresh counter.
 */
public class DeliveryFailMessage {

    private final boolean refresh;

    public DeliveryFailMessage(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
