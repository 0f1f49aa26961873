package com.garlavio.p2p.views.tablayout;

/**
 * Called when the user taps a tab other than the current one.
 */
public interface TabSelectListener {

    void select(int position);
}
