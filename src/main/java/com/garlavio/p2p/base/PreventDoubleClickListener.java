package com.garlavio.p2p.base;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a second click arriving within one second of the last handled one.
 */
public abstract class PreventDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
