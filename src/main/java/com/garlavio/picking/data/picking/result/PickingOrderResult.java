/*
 * A response type that adds nothing to BaseRequestBean. It is used where only the base response
 * fields matter.
 */
package com.garlavio.picking.data.picking.result;

import com.garlavio.p2p.base.BaseRequestBean;

public class PickingOrderResult extends BaseRequestBean {
}
