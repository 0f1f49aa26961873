/*
 * Receives a loaded coupon list or an error, and closes its screen.
 */
package com.garlavio.p2p.check.coupon;

import com.garlavio.p2p.base.BaseView;

interface UseCouponView extends BaseView {
    void onError();

    void useCouponList(UseCouponBean data);

    @Override
    void finishActivity();
}
