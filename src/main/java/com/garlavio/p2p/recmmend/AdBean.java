/*
 * Response bean adding an AdData payload to the fields inherited from BaseRequestBean.
 */
package com.garlavio.p2p.recmmend;

import com.garlavio.p2p.base.BaseRequestBean;

public class AdBean extends BaseRequestBean{

    public AdData data;
}
