package com.garlavio.p2p.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Screen-to-screen navigation of a BaseActivity.
 */
public class BaseOperation {

    private final Activity mActivity;

    public BaseOperation(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Opens the given activity on top of this one.
     */
    public void forward(Class<? extends Activity> clazz) {
        mActivity.startActivity(new Intent(mActivity, clazz));
    }
}
