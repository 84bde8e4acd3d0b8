/*
 * Runs the forgot-password screen, where the user picks phone or email, requests a verification
 * code and submits a new password. Pressing send checks the account format, asks the server
 * whether the account exists, and only for an existing account starts a countdown on the send
 * button and requests the code. Each request goes through HttpUtils.PostHttp with mHandler and a
 * code, and the handler's switch acts on those codes, showing msg.obj as a toast for -200 and
 * -300. The returned code is kept and compared locally before the hashed new password is posted,
 * and success opens the login screen and closes this one.
 */
package com.renvitix.lvcheng.login.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.login.activity.HandlerNum;
import com.renvitix.lvcheng.login.activity.argument.LoginRequestBean;
import com.renvitix.lvcheng.login.activity.argument.RegisterBean;
import com.renvitix.lvcheng.login.activity.argument.UserExistRequestBean;
import com.renvitix.lvcheng.login.activity.bean.ReturnCodeBean;
import com.renvitix.lvcheng.login.activity.bean.UserExistReturnBean;
import com.renvitix.lvcheng.common.utils.Md5Util;
import com.renvitix.lvcheng.common.utils.NetWorkUtil;
import com.renvitix.lvcheng.login.activity.utils.PhoneAndEmail;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;

/**
 * 修改密码页面
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_phone;
    private TextView tv_email;
    private ImageButton tv_change_close;
    private Button bt_send;
    private ImageView iv_phone;
    private ImageView iv_email;
    private Button bt_submit;
    /**
     * Selected tab, "phone" or "email"; set by clickPhone and clickEmail and read by the
     * countdown, the send button and the code request.
     */
    private String mType = "phone";
    private ContainsEmojiEditText et_phoneAndemail;
    private ContainsEmojiEditText et_verify;
    private ContainsEmojiEditText et_reset_password;
    private ImageButton ib_reset_password;
    /**
     * True while the new-password field masks its text; flipped by the eye button.
     */
    private boolean isPassword = true;
    private String mAccount;
    /**
     * Code from the send-code response; while null, submit rejects every input.
     */
    private String validCode;
    private LoadingDialog loading;
    /**
     * Type recorded when the existence check is posted, so case 300 starts the countdown for the
     * type that was checked.
     */
    private String mtype;
    /**
     * Seconds left on the send button; one counter serves both tabs and is reset to 60 on each tab
     * switch and when a countdown ends.
     */
    private int mTime = 60;
    /**
     * Built without a looper argument, so it binds to the thread creating the activity, which lets
     * it update views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick lowers mTime by one, keeps the button disabled and re-posts itself a
            // second later; the tick that finds mTime at 0 restores the button and resets the
            // counter. Starting from 60, the button shows 59 down to 0 and is re-enabled about 60
            // seconds after the first tick.
            if (msg.what == HandlerNum.FORGET_SUBMIT_PHONE) {
                // A tick whose tab is no longer selected is consumed without re-posting, which
                // ends that countdown.
                if ("phone".equals(mType)) {
                    if (mTime > 0) {
                        mTime--;
                        mHandler.sendEmptyMessageDelayed(HandlerNum.FORGET_SUBMIT_PHONE, 1000);
                        bt_send.setBackgroundColor(CommonUtils.getColor(R.color.text_dark));
                        bt_send.setClickable(false);
                        bt_send.setText(mTime + "”后失效");
                    } else if (mTime == 0) {
                        bt_send.setText("重新发送");
                        bt_send.setBackgroundColor(CommonUtils.getColor(R.color.register_submit));
                        bt_send.setClickable(true);
                        mTime = 60;
                    }
                }
            } else if (msg.what == HandlerNum.FORGET_SUBMIT_EMAIL) {
                // Same countdown, for the email tab.
                if ("email".equals(mType)) {
                    if (mTime > 0) {
                        mTime--;
                        mHandler.sendEmptyMessageDelayed(HandlerNum.FORGET_SUBMIT_EMAIL, 1000);
                        bt_send.setBackgroundColor(CommonUtils.getColor(R.color.text_dark));
                        bt_send.setClickable(false);
                        bt_send.setText(mTime + "”后失效");
                    } else if (mTime == 0) {
                        bt_send.setText("重新发送");
                        bt_send.setBackgroundColor(CommonUtils.getColor(R.color.register_submit));
                        bt_send.setClickable(true);
                        mTime = 60;
                    }
                }
            }
            // Results of the HTTP posts arrive under the codes given to HttpUtils.PostHttp;
            // countdown codes reach only the default branch.
            switch (msg.what) {
                // Password reset accepted: open login and close this screen.
                case 200:
                    loading.dismiss();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    ToastUtil.showToast("修改密码成功");
                    finish();
                    break;
                case 300:
                    loading.dismiss();
                    String jsonStr = (String) msg.obj;
                    // msg.obj must be the JSON string of the existence result; an isExist of "1"
                    // means the account exists, any other value asks the user to register.
                    UserExistReturnBean.DataBean dataBean = JsonUtil.parseJsonToBean
                            (jsonStr, UserExistReturnBean.DataBean.class);
                    if (TextUtils.equals(dataBean.getIsExist(), "1")) {
                        if (TextUtils.equals(mtype, "phone")) {
                            // The countdown starts at once, before the code request's reply
                            // arrives.
                            mHandler.sendEmptyMessage(HandlerNum.FORGET_SUBMIT_PHONE);
                            requestVerification(mAccount);
                        } else if (TextUtils.equals(mtype, "email")) {
                            mHandler.sendEmptyMessage(HandlerNum.FORGET_SUBMIT_EMAIL);
                            requestVerification(mAccount);
                        }
                    } else {
                        ToastUtil.showToast("用户不存在，请注册");
                    }
                    break;
                case 400:
                    String rJsonStr = (String) msg.obj;
                    ReturnCodeBean.DataBean rdata = JsonUtil.parseJsonToBean(rJsonStr, ReturnCodeBean.DataBean.class);
                    // Stored for the exact comparison in registerPhoneCommit.
                    validCode = rdata.getValidCode();
                    ToastUtil.showToast("发送成功!");
                    break;
                // Both failure codes close the dialog and show msg.obj, which must be a String.
                case -200:
                case -300:
                    loading.dismiss();
                    ToastUtil.showToast((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        initView();
        initData();
        loading = new LoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        // Drops queued countdown ticks and results already posted, so none of them reaches the
        // views of a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        tv_change_close = (ImageButton) findViewById(R.id.tv_change_close);
        ib_reset_password = (ImageButton) findViewById(R.id.ib_reset_password);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_email = (TextView) findViewById(R.id.tv_email);
        iv_phone = (ImageView) findViewById(R.id.iv_select_phone);
        iv_email = (ImageView) findViewById(R.id.iv_select_email);
        et_phoneAndemail = (ContainsEmojiEditText) findViewById(R.id.et_phoneAndemail);
        et_verify = (ContainsEmojiEditText) findViewById(R.id.et_verify);
        et_reset_password = (ContainsEmojiEditText) findViewById(R.id.et_reset_password);
        bt_send = (Button) findViewById(R.id.bt_send);
        bt_submit = (Button) findViewById(R.id.bt_submit);
    }

    private void initData() {
        tv_change_close.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        tv_email.setOnClickListener(this);
        bt_send.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        ib_reset_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_close:
                finish();
                break;
            case R.id.tv_phone:
                clickPhone();
                break;
            case R.id.tv_email:
                clickEmail();
                break;
            case R.id.bt_send:
                // Validates the account for the selected tab and, if it passes, starts the
                // existence check.
                emailModify(mType);
                break;
            case R.id.ib_reset_password:
                // Toggles between showing and masking the new password, with the icon matching the
                // new state.
                if (isPassword) {
                    et_reset_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ib_reset_password.setImageResource(R.drawable.new_pwnosee);
                    isPassword = false;
                } else {
                    et_reset_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ib_reset_password.setImageResource(R.drawable.new_pwsee);
                    isPassword = true;
                }
                break;
            case R.id.bt_submit:
                // Without a network connection nothing is validated or posted.
                if (NetWorkUtil.isNetOpen(this)) {
                    registerPhoneCommit(mType);
                } else {
                    ToastUtil.showToast("网络异常,请检查网络!");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switches to the phone tab: clears all three fields, removes a pending phone tick, re-enables
     * send and resets the counter; an email countdown stops at its next tick through the mType
     * check.
     */
    private void clickPhone() {
        iv_phone.setVisibility(View.VISIBLE);
        iv_email.setVisibility(View.GONE);
        tv_email.setTextColor(CommonUtils.getColor(R.color.black));
        tv_phone.setTextColor(CommonUtils.getColor(R.color.register_submit));
        // Bounds must be set before setCompoundDrawables, which draws the drawable at its existing
        // bounds.
        Drawable drawable = getResources().getDrawable(R.drawable.new_phone);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        bt_send.setBackgroundColor(CommonUtils.getColor(R.color.register_submit));
        et_phoneAndemail.setCompoundDrawables(null, null, drawable, null);
        et_phoneAndemail.setText("");
        et_verify.setText("");
        et_reset_password.setText("");
        et_phoneAndemail.setHint("手机");
        bt_send.setText("获取验证码");
        mHandler.removeMessages(HandlerNum.FORGET_SUBMIT_PHONE);
        bt_send.setClickable(true);
        mTime = 60;
        mType = "phone";
    }

    /**
     * Mirror of clickPhone for email; a running phone countdown stops at its next tick because
     * mType no longer matches.
     */
    private void clickEmail() {
        iv_email.setVisibility(View.VISIBLE);
        iv_phone.setVisibility(View.GONE);
        tv_phone.setTextColor(CommonUtils.getColor(R.color.black));
        tv_email.setTextColor(CommonUtils.getColor(R.color.register_submit));
        Drawable drawable = getResources().getDrawable(R.drawable.new_email);
        bt_send.setBackgroundColor(CommonUtils.getColor(R.color.register_submit));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        et_phoneAndemail.setCompoundDrawables(null, null, drawable, null);
        et_phoneAndemail.setText("");
        et_verify.setText("");
        et_reset_password.setText("");
        bt_send.setText("获取验证码");
        mHandler.removeMessages(HandlerNum.FORGET_SUBMIT_EMAIL);
        bt_send.setClickable(true);
        et_phoneAndemail.setHint("邮箱");
        mTime = 60;
        mType = "email";
    }

    /**
     * Checks account, code and password for emptiness in that order and reports the first empty
     * one; the typed code must then equal validCode exactly before anything is posted.
     */
    private void registerPhoneCommit(final String registerType) {
        if (!et_phoneAndemail.getText().toString().equals("")) {
            if (!et_verify.getText().toString().equals("")) {
                if (!et_reset_password.getText().toString().equals("")) {
                    if (validCode != null && validCode.equals(et_verify.getText().toString())) {
                        loading.show();
                        // The new password is sent as its MD5 hash, with device and network
                        // details and the selected tab's type.
                        RegisterBean registerBean = new RegisterBean("", "", "1", "2.0.3", registerType,
                                et_phoneAndemail.getText().toString(),
                                Md5Util.getMd5(et_reset_password.getText().toString()),
                                CommonUtils.getPhoneVersion(), CommonUtils.getPhoneSystem(),
                                CommonUtils.getPhoneImsi(this), NetWorkUtil.getNetworkTypeName(this),
                                "", "", NetWorkUtil.getLocalIpAddress(this));
                        HttpUtils.PostHttp(registerBean, API.forgetPasword, mHandler, 200);
                    } else {
                        ToastUtil.showToast("验证码错误请输入正确的验证码");
                    }
                } else {
                    ToastUtil.showToast("密码不能为空");
                }
            } else {
                ToastUtil.showToast("验证码不能为空");
            }
        } else {
            if ("email".equals(registerType)) {
                ToastUtil.showToast("邮箱不能为空");
            } else if ("phone".equals(registerType)) {
                ToastUtil.showToast("手机号不能为空");
            }
        }
    }

    private void emailModify(String modifyType) {
        String strType = et_phoneAndemail.getText().toString();
        // Phone input must pass CommonUtils.isMobileNO and email input PhoneAndEmail.isEmail
        // before any request; any other type does nothing.
        if ("phone".equals(modifyType)) {
            boolean isMobile = CommonUtils.isMobileNO(strType);
            if (isMobile) {
                isUserExist(modifyType, strType);
            } else {
                ToastUtil.showToast("您输入的手机号错误");
            }
        } else if ("email".equals(modifyType)) {
            new PhoneAndEmail();
            boolean isEmails = PhoneAndEmail.isEmail(strType);
            if (isEmails) {
                isUserExist(modifyType, strType);
            } else {
                ToastUtil.showToast("您输入的邮箱格式错误");
            }
        }
    }

    /**
     * Records type and account before posting, so case 300 knows which countdown to start and
     * which account gets the code.
     */
    private void isUserExist(String type, String account) {
        loading.show();
        UserExistRequestBean userExistRequestBean = new UserExistRequestBean(Repository.getTokenId(this),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), "1", "2.0.3", type, account);
        mtype = type;
        mAccount = account;
        HttpUtils.PostHttp(userExistRequestBean, API.isAccountExist, mHandler, 300);
    }

    /**
     * Posted under code 400; the type comes from mType and the account from the last existence
     * check.
     */
    private void requestVerification(String phoneAndEmail) {
        LoginRequestBean loginRequestBean = new LoginRequestBean(mType, phoneAndEmail,
                Repository.getTokenId(this), "", "1", "2.0.3");
        HttpUtils.PostHttp(loginRequestBean, API.sendValidateCode, mHandler, 400);
    }

    /**
     * 点击非EditText其他区域隐藏键盘
     *
     * @param ev dis
     * @return bool
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press can hide the keyboard, and only when the focused view is an EditText and
        // the press falls outside it; the press itself is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other events go to the window's views first and fall back to onTouchEvent when none
        // consume them.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's rectangle in window coordinates, using strict
     * bounds, so a touch on an edge counts as outside. Example: a field at left 20, top 100, width
     * 300, height 50 covers x 20 to 320 and y 100 to 150; a touch at (200, 120) returns false, one
     * at (200, 200) returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // A null or non-EditText focus never hides the keyboard.
        return false;
    }
}
