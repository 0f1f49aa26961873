/*
 * Response whose data field holds a single long id, which stays 0 if never set.
 */
package com.garlavio.picking.bean;

import com.garlavio.p2p.base.BaseRequestBean;

public class CheckScanOrderResult extends BaseRequestBean {

    //检验收货扫码结果

    public long data ;          //配送员id

}
