/*
 * Screen callbacks for adding a coupon: success, empty-code error, closing.
 */
package com.garlavio.p2p.check.coupon;

import com.garlavio.p2p.base.BaseView;

public interface AddCouponView extends BaseView {
    void showAddCouponSuccessMessage();
    void showCouponCodeEmptyError();

    @Override
    void finishActivity();
}
