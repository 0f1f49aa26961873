/*
 * Gson model of the message summary reply. data.unreadCount stays 0 when the field is absent.
 */
package com.garlavio.p2p.message;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * MESSAGE_MSGSUMMARY reply: the customer's unread messages.
 */
public class MessageCenterBean extends BaseRequestBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public int unreadCount;
    }
}
