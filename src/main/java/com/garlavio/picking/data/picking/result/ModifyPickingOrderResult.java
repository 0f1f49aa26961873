/*
 * Adds no members; all state and accessors come from BaseRequestBean.
 */
package com.garlavio.picking.data.picking.result;

import com.garlavio.p2p.base.BaseRequestBean;

public class ModifyPickingOrderResult extends BaseRequestBean {
}
