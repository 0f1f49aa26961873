/*
 * Response wrapper that carries a PrintOrder in the data field of a BaseRequestBean.
 */
package com.garlavio.picking.bean;

import com.garlavio.p2p.base.BaseRequestBean;

public class PrintOrderResult extends BaseRequestBean{
    public PrintOrder data;
}
