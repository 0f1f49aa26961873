/*
 * Shows one after-sale order passed in the intent extra "AfterSaleOrderDetail", and collects a
 * compensatory amount, an audit description and three yes/no flags for review. doBusiness fills
 * the screen from the detail that initView reads, so initView must run first. The amount field is
 * filtered to a fixed number of decimals while typing. It is checked again when it loses focus and
 * before submit. Submit builds a VerifyAfterSaleOrderRequestParam and hands it to the presenter.
 * On success, the screen posts a change event, returns RESULT_OK and closes.
 */
package com.garlavio.picking.after_sale.verify;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.UiUtils;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.AfterSaleOrderDetail;
import com.garlavio.picking.data.picking.request.VerifyAfterSaleOrderRequestParam;
import com.garlavio.picking.event.AfterSaleDataChangedMessage;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class AfterSaleVerifyActivity extends BaseActivity implements AfterSaleVerifyContract.View, View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    AfterSaleVerifyContract.Presenter mPresenter;
    Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
    private AfterSaleOrderDetail detail;
    private TextView mTvAfterSaleCode;
    private TextView mTvAfterSaleStatus;
    private CheckBox mCbFreight;
    private CheckBox mCbPpicUp;
    private CheckBox mCbSendBack;
    private TextView mTvCustomerAddress;
    private TextView mTvCustomerName;
    private TextView mTvCustomerPhone;
    private TextView mTvReturnAmount;
    private EditText mTvCompensatoryAnmount;
    private EditText mTvDescribe;
    private Button mBtnSubmit;
    /**
     * Number of decimal places allowed in the compensatory amount, passed to the money filter
     * while typing.
     */
    private int digits = 2;

    @Override
    public void initPresenter() {
        mPresenter = new AfterSaleVerifyPresenter(this);

    }

    @Override
    public void initView(View view) {
        // Read once here. doBusiness and onClick both dereference detail, so the extra must be
        // present.
        detail = (AfterSaleOrderDetail) getIntent().getSerializableExtra("AfterSaleOrderDetail");
        getHeader().setTitle("售后单审核");
        mTvAfterSaleCode = (TextView) findViewById(R.id.tv_after_sale_code);
        mTvAfterSaleStatus = (TextView) findViewById(R.id.tv_after_sale_status);
        mCbFreight = (CheckBox) findViewById(R.id.cb_freight);
        mCbPpicUp = (CheckBox) findViewById(R.id.cb_ppic_up);
        mCbSendBack = (CheckBox) findViewById(R.id.cb_send_back);
        mTvCustomerAddress = (TextView) findViewById(R.id.tv_customer_address);
        mTvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        mTvCustomerPhone = (TextView) findViewById(R.id.tv_customer_phone);
        mTvReturnAmount = (TextView) findViewById(R.id.tv_return_amount);
        mTvCompensatoryAnmount = (EditText) findViewById(R.id.tv_compensatory_anmount);
        mTvDescribe = (EditText) findViewById(R.id.tv_describe);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        // The activity itself watches the amount field, both for text edits (filtering) and for
        // focus loss (range check).
        mTvCompensatoryAnmount.addTextChangedListener(this);
        mTvCompensatoryAnmount.setOnFocusChangeListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {
        mTvAfterSaleCode.setText(getString(R.string.after_sale_no, detail.getAfterSaleCode()));
        mTvAfterSaleStatus.setText(detail.getAfterSaleStatusStr());
        mTvCustomerAddress.setText(detail.getCustomerAddress());
        mTvCustomerName.setText(detail.getCustomerName());
        mTvCustomerPhone.setText(detail.getCustomerPhone());
        mTvReturnAmount.setText(UiUtils.getMoneyDouble(detail.getApplyReturnAmount()));

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // Submission stops only when the amount is over the limit. An empty field is first
            // rewritten to "0.00" and then sent.
            if (!checkAmount()) return;
            VerifyAfterSaleOrderRequestParam mVerifyAfterSaleOrderRequestParam = new VerifyAfterSaleOrderRequestParam();
            mVerifyAfterSaleOrderRequestParam.returnReasonId = detail.getReturnReasonId();
            // The return id is turned into a String by concatenating it with an empty string.
            mVerifyAfterSaleOrderRequestParam.returnId = detail.getRetrunId() + "";
            // The actual return amount is copied from the loaded detail; nothing on this screen
            // changes it.
            mVerifyAfterSaleOrderRequestParam.actualReturnAmount = detail.getActualReturnAmount();
            mVerifyAfterSaleOrderRequestParam.auditReason = mTvDescribe.getText().toString();
            // Parsed from the trimmed field text, which checkAmount has already filled when it was
            // empty.
            mVerifyAfterSaleOrderRequestParam.compensatoryAmount = UiUtils.getNumForString(mTvCompensatoryAnmount.getText().toString().trim());
            // Each checkbox is sent as 1 when checked and 0 when not.
            mVerifyAfterSaleOrderRequestParam.isPickUp = mCbPpicUp.isChecked() ? 1 : 0;
            mVerifyAfterSaleOrderRequestParam.isReturnFreight = mCbFreight.isChecked() ? 1 : 0;
            mVerifyAfterSaleOrderRequestParam.goodsReturnType = mCbSendBack.isChecked() ? 1 : 0;
            mPresenter.verifyOrder(mVerifyAfterSaleOrderRequestParam);
        }

    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //输入框过滤只能输入小数点后两位
        StringUtils.checkEditMoney(s, mTvCompensatoryAnmount, digits);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // The result is ignored here. Only the correction of the field text matters on focus
            // loss.
            checkAmount();
        }
    }

    /**
     * Applies the 3-unit ceiling. For example, "3.5" shows an error, sets the field to "3.00" and
     * returns false; "2.99" returns true; an empty field becomes "0.00" and returns true.
     */
    private boolean checkAmount() {
        String amount = mTvCompensatoryAnmount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            mTvCompensatoryAnmount.setText("0.00");
            return true;
        } else {
            double cost = Double.valueOf(amount);
            if (cost > 3) {
                showErrorMessage("补偿金额不能超过3元");
                mTvCompensatoryAnmount.setText("3.00");
                return false;
            }

            return true;
        }
    }


    @Override
    public void verifySuccess() {
        // The success notice is shown through showErrorMessage.
        showErrorMessage("售后单状态已变更");
        AfterSaleDataChangedMessage message = new AfterSaleDataChangedMessage();
        // Posts on the default EventBus so any subscriber can react to the changed order, then
        // gives the caller RESULT_OK before closing.
        EventBus.getDefault().post(message);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_after_sale_verify;
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }
}
