/*
 * Response carrying a list of NewOrder rows, which is null if never set.
 */
package com.garlavio.picking.bean;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

public class NewOrderResult extends BaseRequestBean {

    public List<NewOrder> data ;

}
