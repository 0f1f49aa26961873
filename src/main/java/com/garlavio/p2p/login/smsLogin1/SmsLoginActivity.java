/*
 * Runs the phone-number-and-SMS-code login screen as the view half of a presenter pair. It builds
 * SmsLoginPresenterImpl on itself, forwards button clicks to it, and gets results back through the
 * SmsLoginView methods. The send-code button asks the presenter to check the number and request a
 * code. The login button checks the inputs and calls quickLogin. An image captcha row stays hidden
 * until the presenter delivers a Base64 image; from then on its text is required and is sent with
 * the login. A successful result stores the token, login state and phone, syncs stored history,
 * posts event flag 1000, logs into ChatUtils and closes the screen.
 */
package com.garlavio.p2p.login.smsLogin1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.campusapp.router.annotation.RouterMap;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.eventbus.EventMessage;
import com.garlavio.p2p.login.R;
import com.garlavio.p2p.login.login.LoginBean;
import com.garlavio.p2p.login.register1.RegisterFirstActivity;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.mitenia.xnchatui.ChatUtils;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

//快速登陆
@RouterMap("activity://smsLogin")
public class SmsLoginActivity extends BaseActivity implements SmsLoginView, View.OnClickListener {
    TextView tv_psd_login;
    EditText et_input_phone, et_input_validate_code;
    RelativeLayout rl_cha, rl_cha_validate_code, rl_get_validate_code;
    TextView tv_login, tv_get_captcha;
    /**
     * Created in initPresenter with this activity as its view, so every click handler and destroy
     * call relies on initPresenter having run first.
     */
    private SmsLoginPresenter smsLoginPresenter;
    /**
     * Hidden at first; showImageCaptcha makes it visible, and onClick then treats its text field
     * as required.
     */
    private LinearLayout mImageCaptchaLinearLayout;
    private EditText mImageCaptchaEditText;
    private ImageView mImageCaptcha;
    private ImageView mImageCaptchaClear;


    @Override
    public void initPresenter() {
        smsLoginPresenter = new SmsLoginPresenterImpl(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_sms_login1;
    }


    @Override
    public void initView(View view) {
        tv_psd_login = (TextView) view.findViewById(R.id.tv_psd_login);
        et_input_phone = (EditText) view.findViewById(R.id.et_input_phone);
        rl_cha = (RelativeLayout) view.findViewById(R.id.rl_cha);
        et_input_validate_code = (EditText) view.findViewById(R.id.et_input_validate_code);
        rl_cha_validate_code = (RelativeLayout) view.findViewById(R.id.rl_cha_validate_code);
        rl_get_validate_code = (RelativeLayout) view.findViewById(R.id.rl_get_validate_code);
        tv_login = (TextView) view.findViewById(R.id.tv_login);
        tv_get_captcha = (TextView) view.findViewById(R.id.tv_get_captcha);
        mImageCaptchaLinearLayout = (LinearLayout) view.findViewById(R.id.activity_sms_login1_ll_image_captcha);
        mImageCaptchaEditText = (EditText) view.findViewById(R.id.activity_sms_login1_ll_edittext_for_image_captcha);
        mImageCaptcha = (ImageView) view.findViewById(R.id.activity_sms_login1_image_captcha);
        mImageCaptchaClear = (ImageView) view.findViewById(R.id.activity_sms_login1_ll_edittext_for_image_captcha_clear);

        getHeader().setTitle(R.string.login);
        getHeader().getRightText().setText(R.string.register);

        // The header's right text is compared by equality in onClick, but its listener is not
        // attached here.
        tv_psd_login.setOnClickListener(this);
        rl_get_validate_code.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        rl_cha.setOnClickListener(this);
        rl_cha_validate_code.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context context) {
        // The three calls each pair an input field with its clear control; rl_cha and
        // rl_cha_validate_code also clear their fields directly in onClick.
        StringUtils.operateCha(et_input_phone, rl_cha);
        StringUtils.operateCha(et_input_validate_code, rl_cha_validate_code);
        StringUtils.operateCha(mImageCaptchaEditText, mImageCaptchaClear);
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Drops any pending countdown tick so the presenter's handler stops updating this view
        // once it is destroyed.
        smsLoginPresenter.removeHd();
    }


    /**
     * The emptiness check runs before the format check, so an empty number shows only the "cannot
     * be empty" toast. A false result makes the presenter abort without any request.
     */
    @Override
    public boolean checkPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            showToast(getString(R.string.phone_number_can_not_be_empty));
            return false;
        } else if (!StringUtils.checkMobile(phone)) {
            showToast(getString(R.string.phone_number_is_error));
            return false;
        }
        return true;
    }

    @Override
    public void setValidateCodeClickable(boolean bool) {
        // The presenter passes false while its countdown is above zero and true once it has run
        // out, so repeated taps cannot send a second code early.
        rl_get_validate_code.setClickable(bool);
    }

    @Override
    public void showToast(String str) {
        ToastUtils.showShort(str);
    }

    @Override
    public boolean checkValidateCode(String valicode) {
        if (StringUtils.isEmpty(valicode)) {
            showToast(getString(R.string.verify_that_the_code_cannot_be_empty));
            return false;
        }
        return true;
    }

    @Override
    public void toActivity(Class clazz) {
        mBaseOperation.forward(clazz);
    }

    @Override
    public void setAlias(String alias) {
        // The JPush result code and message are only logged; a failed alias binding is not
        // reported to the user or retried.
        JPushInterface.setAlias(this, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.d(TAG, "JPushInterface setalias gotResult: i=" + i + "...message:" + s);
            }
        });

    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void getValidateFocus() {
        et_input_validate_code.requestFocus();
    }

    @Override
    public void setValidateText(String str) {
        tv_get_captcha.setText(str);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_psd_login) {
            finish();
        } else if (v.getId() == R.id.rl_get_validate_code) {
            // Returns quietly instead of showing a toast when the field or its text is missing.
            if (et_input_phone == null) {
                return;
            }
            if (et_input_phone.getText() == null) {
                return;
            }
            // The presenter validates the number and checks that it is registered before any code
            // is requested.
            smsLoginPresenter.checkPhoneIsRegistered(et_input_phone.getText().toString());
        } else if (v.getId() == R.id.tv_login) {
            if (et_input_phone == null) {
                return;
            }
            if (et_input_phone.getText() == null) {
                return;
            }
            if (et_input_validate_code == null) {
                return;
            }
            if (et_input_validate_code.getText() == null) {
                return;
            }
            // The image captcha is required only while its row is visible. When the row is hidden
            // its empty text is still passed, and the presenter then leaves out the image fields
            // because the text is empty.
            if (mImageCaptchaLinearLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(mImageCaptchaEditText.getText().toString())) {
                    ToastUtils.showStr(getString(R.string.input_login_validate_image_code));
                    return;
                }
            }
            // The presenter checks the phone and SMS code again before it sends anything.
            smsLoginPresenter.quickLogin(et_input_phone.getText().toString(),
                    et_input_validate_code.getText().toString(), mImageCaptchaEditText.getText().toString());
        } else if (v.equals(getHeader().getRightText())) {//注册页面
            mBaseOperation.forward(RegisterFirstActivity.class);
        } else if (v.getId() == R.id.rl_cha) {
            et_input_phone.setText("");
        } else if (v.getId() == R.id.rl_cha_validate_code) {
            et_input_validate_code.setText("");
        }
    }

    @Override
    public void loginResult(LoginBean bean) {
        // The code string must be numeric, because Integer.valueOf throws on anything else. For
        // example, "0" takes the success branch.
        if (Integer.valueOf(bean.code) == 0) {
            OdyApplication.putValueByKey(Constants.USER_LOGIN_UT, bean.ut);
            OdyApplication.putValueByKey(Constants.LOGIN_STATE, true);

            // The token is stored before synHistory runs because the presenter reads it back from
            // storage for that request.
            OdyApplication.putValueByKey(Constants.LOGIN_MOBILE_PHONE, et_input_phone.getText().toString());
            // Anonymous history kept under the "history" key is merged into the account only when
            // it is non-empty. The presenter clears the key after a successful merge.
            String history = OdyApplication.getValueByKey("history", null);
            if (history != null && history.length() > 0) {
                smsLoginPresenter.synHistory(history);
            }
            //登录成功
            EventMessage message = new EventMessage();
            message.flag = 1000;
            EventBus.getDefault().post(message);
            /***小能咨询***/
            String tempUserName = OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, "");
            String tempMobile = OdyApplication.getValueByKey(Constants.LOGIN_MOBILE_PHONE, "");
            ChatUtils.login(tempUserName, tempMobile, 0);
            finish();
        } else {
            //登录失败
            ToastUtils.showShort(bean.message);
        }
    }


    /**
     * 显示图形验证码
     */
    @Override
    public void showImageCaptcha(String imageString) {
        // Null or empty input returns early, so the row is never shown without an image.
        if (StringUtils.isEmpty(imageString)) {
            return;
        }
        mImageCaptcha.setImageBitmap(stringtoBitmap(imageString));
        // Only the first image reveals the row and shows the long toast. Later captchas just
        // replace the bitmap.
        if (mImageCaptchaLinearLayout.getVisibility() == View.GONE) {
            mImageCaptchaLinearLayout.setVisibility(View.VISIBLE);
            ToastUtils.showLongToast(getString(R.string.input_login_validate_image_code));
        }
    }

    /**
     * 将base64转换为bitmap
     */
    public Bitmap stringtoBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        // Any decoding failure is caught and printed, and the method then returns null.
        // BitmapFactory also returns null when the bytes are not an image, and
        // setImageBitmap(null) leaves the captcha view empty.
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public Context context() {
        return getContext();
    }
}
