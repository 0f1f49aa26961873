/*
 * Login screen for phone and password. initView binds the fields, sends the clear, show-password,
 * login and forgot-password taps to onClick, and re-checks the login button whenever either field
 * changes. A valid login tap hands phone and password to JHLoginPresenterImpl, which is created in
 * initPresenter. The presenter reports back through the JHLoginView methods here: loginResult
 * stores the user and opens the main screen, setAlias registers a JPush alias, and
 * setCheckTerminalResult records a terminal check. On Android 6.0 and later it also asks for
 * phone-state, storage and camera permissions, and it closes if the first of these is refused.
 */
package com.garlavio.picking.personal;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.campusapp.router.annotation.RouterMap;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.entity.User;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.picking.R;
import com.garlavio.picking.data.picking.result.CheckTerminalResult;

import java.util.Set;

@RouterMap("activity://jhlogin")
public class JHLoginActivity extends BaseActivity implements JHLoginView, View.OnClickListener {

    /**
     * Created in initPresenter; onClick calls login on it, so that hook must have run before any
     * login tap.
     */
    protected JHLoginPresenterImpl mJHLoginPresenterImpl;
    private TextView mTvChangeEnvironment;
    /**
     * Request code for the environment switch screen; onActivityResult matches on it.
     */
    private final static int REQUEST_CHANGE_ENVIRONMENT_CODE = 11;
    private EditText mAccount;
    private EditText mPassWord;
    private RelativeLayout mClearAccount;
    private RelativeLayout mClearPassword;
    private RelativeLayout mEyes;
    private TextView mLogin;
    private TextView mForget;
    private RelativeLayout mRlSmsAndForget;
    private ImageView iv_visible_psd;
    /**
     * Whether the password is shown as plain text; the eye button flips it.
     */
    private boolean psdIsVisiable = false;
    /**
     * Request code for the runtime permission request, matched in onRequestPermissionsResult.
     */
    int REQUEST_CODE_CONTACT = 102;
    /**
     * Set by setCheckTerminalResult: true after a terminal check with code "0", false after any
     * other code.
     */
    boolean flag = false;
    /**
     * Server message from the last terminal check that did not return code "0".
     */
    String CheckTerminalResultError = "";
    private Button btn_fuzhi_sessonId;
    //复制
    public static void copyToClipboard(Context context, String copyStr) {
        // Replaces the system clipboard's primary clip with copyStr as plain text labelled "text".
        ClipboardManager clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", copyStr);
        clipboardManager.setPrimaryClip(clipData);
    }
    @Override
    public void initView(View view) {
        mAccount = (EditText) findViewById(R.id.activity_jh_login_account);
        mPassWord = (EditText) findViewById(R.id.activity_jh_login_password);
        mClearAccount = (RelativeLayout) findViewById(R.id.activity_jh_login_account_clear_account);
        mClearPassword = (RelativeLayout) findViewById(R.id.activity_jh_login_clear_password);
        mEyes = (RelativeLayout) findViewById(R.id.activity_jh_login_password_eyes);
        mRlSmsAndForget = (RelativeLayout) findViewById(R.id.rl_sms_and_forget);
        iv_visible_psd = (ImageView) view.findViewById(R.id.iv_visible_psd);
        mLogin = (TextView) findViewById(R.id.activity_jh_login_btn_login);
        mForget = (TextView) findViewById(R.id.activity_jh_forget_password);
        btn_fuzhi_sessonId = (Button) findViewById(R.id.btn_fuzhi_sessonId);
        // Copies OdyApplication.getSessionId(), the same value the presenter sends as
        // terminalCode.
        btn_fuzhi_sessonId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JHLoginActivity.copyToClipboard(JHLoginActivity.this,OdyApplication.getSessionId());
            }
        });
        mRlSmsAndForget.setVisibility(View.GONE);
        mClearAccount.setOnClickListener(this);
        mClearPassword.setOnClickListener(this);
        mEyes.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mForget.setOnClickListener(this);
        initEnvironment();
        // operateCha pairs each field with its clear button; setLoginenable later reads those
        // buttons' visibility.
        StringUtils.operateCha(mAccount, mClearAccount);
        StringUtils.operateCha(mPassWord, mClearPassword);
        StringUtils.limitInputType(mPassWord);
        // Both watchers re-check the login button after every edit, including clearing by the
        // clear buttons, since setText("") also fires afterTextChanged.
        mAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginenable();
            }
        });
        mPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginenable();
            }
        });


        //Android6.0 运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.
                    WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            // Stops at the first permission not yet granted and requests the whole list once, so
            // at most one request is made; if all three are granted, nothing is requested.
            for (String s : mPermissionList) {
                int isHavePermission = checkSelfPermission(s);
                if (isHavePermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(mPermissionList, REQUEST_CODE_CONTACT);
                    break;
                }
            }
        }

    }


    /**
     * Enables the login button with the normal shape only when both clear buttons are visible and
     * StringUtils.checkPassword accepts the password; in every other case the button is disabled
     * and given the pressed shape.
     */
    private void setLoginenable() {

        if (mClearAccount.getVisibility() == View.VISIBLE && mClearPassword.getVisibility() == View.VISIBLE
        ) {
            boolean isPSWAll = StringUtils.checkPassword(mPassWord.getText().toString());
            if (isPSWAll) {
                mLogin.setEnabled(true);
                mLogin.setBackgroundResource(R.drawable.shape_btn_normal);
            } else {
                mLogin.setEnabled(false);
                mLogin.setBackgroundResource(R.drawable.shape_btn_press);
            }

        } else {
            mLogin.setEnabled(false);
            mLogin.setBackgroundResource(R.drawable.shape_btn_press);
        }

    }

    private void initEnvironment() {
        mTvChangeEnvironment = (TextView) findViewById(R.id.tv_change_environment);
        mTvChangeEnvironment.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View view) {
                // Opens the environment switch screen for a result; onActivityResult then runs
                // checkIsRelease again.
                JumpUtils.ToActivityFoResult("CHANGE_ENVIRONMENT", new Bundle(), REQUEST_CHANGE_ENVIRONMENT_CODE, JHLoginActivity.this);
            }
        });
        checkIsRelease();
    }

    /**
     * Makes the environment switch visible, both at setup and after returning from the switch
     * screen.
     */
    private void checkIsRelease() {
        mTvChangeEnvironment.setVisibility(View.VISIBLE);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void doBusiness(Context context) {
        getHeader().hideGoBackButton();
        getHeader().setTitle(getResources().getString(R.string.login));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code from the environment screen, including a cancel.
        if (requestCode == REQUEST_CHANGE_ENVIRONMENT_CODE) {
            checkIsRelease();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant decides, which is READ_PHONE_STATE since the full list is always
        // requested; an empty grantResults, as Android returns for an interrupted request, is
        // ignored.
        if (requestCode == REQUEST_CODE_CONTACT && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showShort("请给予相关权限");
            finishActivity();
        }
    }
    @Override
    public void initPresenter() {
        mJHLoginPresenterImpl = new JHLoginPresenterImpl(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_jh_login_account_clear_account) {
            mAccount.setText("");
        } else if (id == R.id.activity_jh_login_clear_password) {
            mPassWord.setText("");
        } else if (id == R.id.activity_jh_login_password_eyes) {
            // Flips between plain and masked password and swaps the eye icon to match.
            if (!psdIsVisiable) {
                psdIsVisiable = true;
                StringUtils.psdIsVisiable(mPassWord, psdIsVisiable);
                iv_visible_psd.setImageResource(R.drawable.user_pwd_on);
            } else {
                psdIsVisiable = false;
                StringUtils.psdIsVisiable(mPassWord, psdIsVisiable);
                iv_visible_psd.setImageResource(R.drawable.user_pwd_off);
            }
        } else if (id == R.id.activity_jh_login_btn_login) {
            String phone = mAccount.getText().toString();
            String password = mPassWord.getText().toString();
            // The phone is checked before the password rule, so a tap shows at most one toast.
            if (!checkPhone(phone)) {
                return;
            }
            if (!StringUtils.checkPassword(password)) {
                ToastUtils.showShort(getString(R.string.check_password_rule));
                return;
            }
            // Calls login directly with an empty loginCode rather than checkTerminaltoLogin, so no
            // terminal check runs before this request.
            mJHLoginPresenterImpl.login(phone, password, "");

        } else if (id == R.id.activity_jh_forget_password) {
            Bundle bundle = new Bundle();
            bundle.putInt("loginType", 1);
            JumpUtils.ToActivity("fragment_login", bundle);

        }
    }

    //验证手机号
    private boolean checkPhone(String phone) {
        // Only the length is tested: " 13800000000 " trims to 11 characters and passes, while
        // "1380000000" has 10, so it shows a toast and returns focus to the account field.
        if (StringUtils.isEmpty(phone) || phone.trim().length() != 11) {
            ToastUtils.showShort("请输入正确的手机号");
            mAccount.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_jh_login;
    }

    @Override
    public void resume() {

    }

    @Override
    public Context context() {
        // Gives the presenter the base activity's context.
        return getContext();
    }

    @Override
    public void loginResult(User user) {
        // Stores the user through OdyApplication.loginIn, opens the main route and finishes, so
        // Back does not return to login.
        ToastUtils.showStr("登录成功");
        OdyApplication.loginIn(user);
        JumpUtils.ToActivity("main");
        this.finish();
    }

    @Override
    public void setAlias(String alias) {
        // Registers the alias with JPush for this device; the callback only logs the result code
        // and message.
        JPushInterface.setAlias(this, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.e("sub", "JPushInterface setalias gotResult: i=" + i + "...message:" + s);
            }
        });

    }

    @Override
    public void setCheckTerminalResult(CheckTerminalResult result) {
        // Code "0" means the terminal passed; any other code keeps the server message and shows it
        // as a toast.
        if (result.code.equals("0")) {
            flag = true;
        } else {
            flag = false;
            CheckTerminalResultError = result.message;
            ToastUtils.showShort(result.message);
        }

    }

}
