/*
 * Screen contract that the delivery presenter uses to leave the mode screen.
 */
package com.garlavio.p2p.check.distribution;

import com.garlavio.p2p.base.BaseView;

public interface Distributionview extends BaseView {
    public void finishActivity();
}
