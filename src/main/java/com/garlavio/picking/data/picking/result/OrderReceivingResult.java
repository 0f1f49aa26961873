package com.garlavio.picking.data.picking.result;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * 接单响应结果
 */

public class OrderReceivingResult extends BaseRequestBean {
    //超过接单异常码
    public static final String ERROR_CODE_ORDER_NUMBER_LIMIT = "ODY-SO-000-002";
}
