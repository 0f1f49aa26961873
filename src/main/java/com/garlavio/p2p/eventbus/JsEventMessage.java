package com.garlavio.p2p.eventbus;

/**
 * A call from an H5 page's JS bridge, posted on the EventBus for the page's fragment: msgTag is the
 * hash code of the activity showing the page, function the called name, params its JSON argument,
 * callback the JS function to answer.
 */
public class JsEventMessage {
    public int msgTag;
    public String function;
    public String params;
    public String callback;

    public JsEventMessage(int msgTag, String function, String params, String callback) {
        this.msgTag = msgTag;
        this.function = function;
        this.params = params;
        this.callback = callback;
    }
}
