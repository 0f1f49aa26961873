package com.garlavio.p2p.base;

import java.io.Serializable;

/**
 * The envelope of every backend reply: "code" is "0" on success, "message" explains a failure.
 */
public class BaseRequestBean implements Serializable {
    public String code;
    public String message;
}
