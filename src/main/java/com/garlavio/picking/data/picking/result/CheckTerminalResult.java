/*
 * Response type whose fields all come from BaseRequestBean; it adds none.
 */
package com.garlavio.picking.data.picking.result;

import com.garlavio.p2p.base.BaseRequestBean;

public class CheckTerminalResult extends BaseRequestBean {
}
