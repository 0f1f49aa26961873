package com.garlavio.p2p.webactivity;

import java.util.Map;

/**
 * An app URL taken apart, e.g. "ds://share?type=5&id=12": host "share" and its query values.
 */
public class UrlBean {
    public String host;
    public Map<String, String> params;
}
