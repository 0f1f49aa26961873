/*
 * Base screen for cancelling one order; subclasses supply only the endpoint through
 * getCancelOrderApiUrl. initView reads the order code and builds one radio button per reason from
 * a string array. cancelOrder requires a checked reason, then posts the code, the reason id and
 * the reason text. On success it returns RESULT_OK and finishes.
 */
package com.garlavio.p2p.check.myorder;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garlavio.p2p.R;
import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.okhttputils.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Cancels the order given as extra "orderCode": the user picks a reason (R.array.cancel_order_reason,
 * id = position + 1) and confirms; the order code, reason id and reason text are posted to
 * getCancelOrderApiUrl(), and success returns RESULT_OK.
 */
public abstract class CancelOrderActivity extends BaseActivity {

    private RadioGroup mRgReason;
    private String mOrderCode;

    /**
     * Called on each confirm to get the URL the cancellation is posted to.
     */
    protected abstract String getCancelOrderApiUrl();

    @Override
    public int bindLayout() {
        return R.layout.activity_cancel_order;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(View view) {
        getHeader().setTitle(R.string.cancel_order);
        mOrderCode = getIntent().getStringExtra("orderCode");
        mRgReason = (RadioGroup) view.findViewById(R.id.rg_cancel_reason);
        String[] reasons = getResources().getStringArray(R.array.cancel_order_reason);
        for (int i = 0; i < reasons.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1, so no button gets -1, the value RadioGroup reports when nothing is
            // checked. The id sent as the reason id is the position plus one; for example, the
            // third reason is sent as 3.
            button.setId(i + 1);
            button.setText(reasons[i]);
            mRgReason.addView(button);
        }
        view.findViewById(R.id.tv_confirm_cancel).setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                cancelOrder();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    private void cancelOrder() {
        int reasonId = mRgReason.getCheckedRadioButtonId();
        // -1 means no reason is checked: a message is shown and nothing is sent.
        if (reasonId == -1) {
            showErrorMessage(getString(R.string.choose_cancel_reason));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", mOrderCode);
        params.put("cancelResonId", String.valueOf(reasonId));
        // The reason text is read from the checked button itself, so it always matches the id sent
        // with it.
        params.put("cancelResonRemark", ((RadioButton) mRgReason.findViewById(reasonId)).getText().toString());
        showLoading();
        OkHttpManager.postAsyn(getCancelOrderApiUrl(), new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {
                showNetWorkError();
            }

            @Override
            public void onFailed(String code, String message) {
                showErrorMessage(message);
            }

            @Override
            public void onResponse(BaseRequestBean response) {
                // RESULT_OK tells the launching screen the order was cancelled. On failure no
                // result is set and the screen stays open.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }, params);
    }
}
