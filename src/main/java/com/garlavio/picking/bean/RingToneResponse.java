package com.garlavio.picking.bean;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

/**
 * The prompt sounds the backend offers: value is the sound's URL, valueEnglish its kind.
 */
public class RingToneResponse extends BaseRequestBean {
    private List<RTBean> data;

    public List<RTBean> getData() {
        return data;
    }

    public static class RTBean {
        private String value;
        private String valueEnglish;

        public String getValue() {
            return value;
        }

        public String getValueEnglish() {
            return valueEnglish;
        }
    }
}
