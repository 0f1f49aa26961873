package com.garlavio.picking.data.picking.result;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * 配送
 */

public class OrderPeiSongResult extends BaseRequestBean {
}
