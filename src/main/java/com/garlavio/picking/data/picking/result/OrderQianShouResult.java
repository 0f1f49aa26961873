package com.garlavio.picking.data.picking.result;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * 签收
 */

public class OrderQianShouResult extends BaseRequestBean {
}
