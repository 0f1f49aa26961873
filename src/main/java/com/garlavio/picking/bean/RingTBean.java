package com.garlavio.picking.bean;

/**
 * A prompt sound to download: its URL and its kind (e.g. ORDER_PAID, TIMEOUT_NOT_PICKED).
 */
public class RingTBean {
    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
