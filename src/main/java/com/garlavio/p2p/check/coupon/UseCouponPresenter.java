/*
 * Loads a page of usable coupons; saves a coupon number with a flag.
 */
package com.garlavio.p2p.check.coupon;

public interface UseCouponPresenter {
    void useCouponlist(int page);

    void saveUseCoupon(String couponNo, int isUserfu);
}
