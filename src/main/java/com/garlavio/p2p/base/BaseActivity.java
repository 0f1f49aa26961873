/*
 * Template for the app's screens. onCreate builds a shared frame with a title bar and a content
 * container, inflates the subclass's layout into that container, and then calls the subclass hooks
 * in a fixed order. bActive is true only between onResume and onPause. The loading dialog is
 * created when first needed and dropped on hide, so onDestroy can close it. The scanner receiver
 * is registered only on request, so subclasses must pair registerScanReceiver with
 * unRegisterScanReceiver.
 */
package com.garlavio.p2p.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garlavio.p2p.R;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.ProgressDialog.ProgressDialog;
import com.garlavio.p2p.views.TopTitleView;

/**
 * Base of the app's screens: puts the screen's layout (bindLayout) under the title bar, then runs
 * initPresenter, initView, initListener and doBusiness once, resume on every resume and destroy at
 * the end. It also offers the loading and error display of BaseView, and the terminal scanner's
 * broadcast (onScanBarcodeCallback) between registerScanReceiver and unRegisterScanReceiver.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * The broadcast action the scan receiver listens for; the code arrives in the intent's "data"
     * extra.
     */
    public static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected boolean bActive;
    protected int pageCode;
    protected BaseOperation mBaseOperation;
    private TopTitleView mHeader;
    private ProgressDialog mProgressDialog;

    /**
     * Kept as one field so that the same object is registered and later unregistered;
     * unregisterReceiver only accepts the instance that was registered.
     */
    private final BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String barcode = intent.getStringExtra("data");
            // Empty or missing codes are dropped here, so onScanBarcodeCallback always receives
            // non-empty text.
            if (!TextUtils.isEmpty(barcode)) {
                onScanBarcodeCallback(barcode);
            }
        }
    };

    public abstract int bindLayout();

    public abstract void initView(View view);

    public abstract void initPresenter();

    public abstract void doBusiness(Context mContext);

    public void initListener() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBaseOperation = new BaseOperation(this);
        setContentView(R.layout.base_activity_layout);
        mHeader = (TopTitleView) findViewById(R.id.base_top_title_view);
        ViewGroup content = (ViewGroup) findViewById(R.id.base_content);
        // Inflated with the container as parent but not attached, so the layout keeps its own
        // layout params; addView then attaches it.
        View view = getLayoutInflater().inflate(bindLayout(), content, false);
        content.addView(view);
        // initPresenter runs before initView, so views and listeners set up there can already use
        // the presenter; doBusiness runs last, after all views exist.
        initPresenter();
        initView(view);
        // Runs after initView, so an override can already find the title bar and the screen's
        // views.
        setBackOnClickListener();
        initListener();
        doBusiness(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bActive = true;
        resume();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so any check of bActive sees the screen as inactive as
        // soon as pausing starts.
        bActive = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, so it does not outlive the activity
        // that owns it.
        hideLoading();
        destroy();
        super.onDestroy();
    }

    public TopTitleView getHeader() {
        return mHeader;
    }

    public Context getContext() {
        return this;
    }

    /**
     * Where a screen puts its own handling of the title bar's back button.
     */
    protected void setBackOnClickListener() {
    }

    public void registerScanReceiver() {
        registerReceiver(mScanReceiver, new IntentFilter(ACTION_DATA_CODE_RECEIVED));
    }

    /**
     * Without an earlier registerScanReceiver call, unregisterReceiver throws
     * IllegalArgumentException.
     */
    public void unRegisterScanReceiver() {
        unregisterReceiver(mScanReceiver);
    }

    /**
     * A code read by the terminal's scanner while the receiver is registered.
     */
    protected void onScanBarcodeCallback(String barcode) {
    }

    @Override
    public String getNetTAG() {
        return TAG;
    }

    @Override
    public void showLoading() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this, getString(R.string.base_loading));
        }
        // While the activity is finishing, show is skipped, because a dialog cannot be shown on a
        // window that is closing; the dialog is still created and kept.
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Set to null so that the next showLoading builds a fresh dialog.
            mProgressDialog = null;
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showNetWorkError() {
        ToastUtils.showShort(getString(R.string.network_failure));
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
