/*
 * Runs the phone or email sign-up screen: the user picks a tab, requests a verification code, then
 * submits the account, code and password. Every network call goes through HttpUtils.PostHttp with
 * mHandler and a request code, and mHandler's switch continues the chain. Code 300 stores the sent
 * code; on submit, 400 checks whether the account exists, 500 registers it, and 200 logs in and
 * saves the profile before the screen closes. The same handler also drives the resend countdown
 * through delayed self-messages. Those ticks share recLen and type with the tab-switch methods, so
 * switching tabs both resets and stops the countdown.
 */
package com.renvitix.lvcheng.login.activity.activity;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.login.activity.HandlerNum;
import com.renvitix.lvcheng.login.activity.argument.HomeRegisterBean;
import com.renvitix.lvcheng.login.activity.argument.LoginRequestBean;
import com.renvitix.lvcheng.login.activity.argument.RegisterBean;
import com.renvitix.lvcheng.login.activity.argument.UserExistRequestBean;
import com.renvitix.lvcheng.login.activity.bean.HomeReturnBean;
import com.renvitix.lvcheng.login.activity.bean.ReturnCodeBean;
import com.renvitix.lvcheng.login.activity.bean.UserExistReturnBean;
import com.renvitix.lvcheng.common.utils.Md5Util;
import com.renvitix.lvcheng.common.utils.NetWorkUtil;
import com.renvitix.lvcheng.login.activity.utils.PhoneAndEmail;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;

/**
 * Serves as the click listener for the seven views wired in initData; all screen state lives in
 * the fields below and is read by mHandler.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton tv_register_close;
    private TextView tv_register_phone, tv_register_email;
    private TextView tv_lv_agreement;
    private ContainsEmojiEditText et_account, et_register_verify, et_register_password;
    private Button bt_register_send, bt_register_submit;
    private ProgressBar pb_register;
    private ImageButton ib_register_password;


    /**
     * True while the password is masked; the eye button flips it together with the transformation
     * method and icon.
     */
    private boolean isPassword = true;

    private ImageView register_select_phone, register_select_email;
    /**
     * Either "phone" or "email"; it picks the format check, which countdown message runs, and the
     * account kind sent in every request.
     */
    private String type = "phone";
    /**
     * Seconds left before the send button is re-enabled; reset to 60 on a tab switch, at the end
     * of the countdown, and when a code request fails.
     */
    private int recLen = 60;
    /**
     * Account the last code was requested for; submit requires the field to still equal it, so
     * editing the account after sending a code is rejected.
     */
    private String sendMsgPhone;
    /**
     * Code taken from the code-request response (case 300); it stays null until the first
     * response, so submitting before then shows the code error.
     */
    private String validCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Drops every pending countdown tick and queued message, so nothing updates the views
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void initView() {
        tv_register_close = findViewById(R.id.tv_register_close);
        tv_register_phone = findViewById(R.id.tv_register_phone);
        tv_register_email = findViewById(R.id.tv_register_email);
        tv_lv_agreement = findViewById(R.id.tv_lv_agreement);
        et_account = findViewById(R.id.et_account);
        et_register_verify = findViewById(R.id.et_register_verify);
        pb_register = findViewById(R.id.pb_register);
        bt_register_send = findViewById(R.id.bt_register_send);
        et_register_password = findViewById(R.id.et_register_password);
        bt_register_submit = findViewById(R.id.bt_register_submit);
        ib_register_password = findViewById(R.id.ib_register_password);
        register_select_phone = findViewById(R.id.iv_register_select_phone);
        register_select_email = findViewById(R.id.iv_register_select_email);
    }

    /**
     * Only the two tab labels, close, send, submit, the agreement link and the eye button route
     * into onClick; the two selection indicator images get no listener.
     */
    private void initData() {
        tv_register_phone.setOnClickListener(this);
        tv_register_email.setOnClickListener(this);
        tv_register_close.setOnClickListener(this);
        bt_register_send.setOnClickListener(this);
        bt_register_submit.setOnClickListener(this);
        tv_lv_agreement.setOnClickListener(this);
        ib_register_password.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Each id goes to one action; ids that were not registered fall through to the empty
        // default.
        switch (v.getId()) {
            case R.id.tv_register_close:
                finish();
                break;
            case R.id.tv_register_phone:
                clickRegisterPhone();
                break;
            case R.id.tv_register_email:
                clickRegisterEmail();
                break;
            case R.id.bt_register_send:
                testingNum();
                break;
            case R.id.ib_register_password:
                if (isPassword) {
                    et_register_password.setTransformationMethod(HideReturnsTransformationMethod.
                            getInstance());
                    ib_register_password.setImageResource(R.drawable.new_pwsee);
                    isPassword = false;
                } else {
                    et_register_password.setTransformationMethod(PasswordTransformationMethod.
                            getInstance());
                    ib_register_password.setImageResource(R.drawable.new_pwnosee);
                    isPassword = true;
                }
                break;
            case R.id.bt_register_submit:
                registerPhoneCommit();
                break;
            case R.id.tv_lv_agreement:
                // Opens the registration agreement in WebActivity, passing the page address and
                // the title shown in its header.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("webUrl", AppConfig.RegisterAgreementUrl);
                intent.putExtra("webTitle", "用户协议");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 注册相关点击
     */
    private void clickRegisterPhone() {
        // Switches the form to phone mode: the indicator, colors and icon change, all three fields
        // are cleared, and the countdown is stopped.
        register_select_phone.setVisibility(View.VISIBLE);
        register_select_email.setVisibility(View.GONE);
        //改变字体颜色
        tv_register_email.setTextColor(CommonUtils.getColor(R.color.text_dark));
        tv_register_phone.setTextColor(CommonUtils.getColor(R.color.register_submit));

        Drawable drawable = getResources().getDrawable(R.drawable.new_phone);
//这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        bt_register_send.setBackgroundColor(CommonUtils.getColor(R.color.register_submit));
        et_account.setCompoundDrawables(null, null, drawable, null);
        et_account.setText("");
        et_register_verify.setText("");
        et_register_password.setText("");
        et_account.setHint("手机");
        bt_register_send.setText("获取验证码");
        // Removing the pending phone tick ends any running countdown, and with recLen back at 60
        // and the button clickable, a new code can be requested at once.
        mHandler.removeMessages(HandlerNum.REGISTER_PHONE_TIME);
        bt_register_send.setClickable(true);
        recLen = 60;
        type = "phone";
    }

    private void clickRegisterEmail() {
        // Mirrors clickRegisterPhone for email; it removes only email ticks, but a pending phone
        // tick is dropped anyway because the handler checks that type is still "phone".
        register_select_email.setVisibility(View.VISIBLE);
        register_select_phone.setVisibility(View.GONE);
        //改变字体颜色
        tv_register_email.setTextColor(CommonUtils.getColor(R.color.register_submit));
        tv_register_phone.setTextColor(CommonUtils.getColor(R.color.text_dark));

        Drawable drawable = getResources().getDrawable(R.drawable.new_email);
//这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        bt_register_send.setBackgroundColor(CommonUtils.getColor(R.color.register_submit));
        et_account.setCompoundDrawables(null, null, drawable, null);
        et_account.setText("");
        et_register_verify.setText("");
        et_register_password.setText("");
        bt_register_send.setText("获取验证码");
        mHandler.removeMessages(HandlerNum.REGISTER_EMAIL_TIME);
        bt_register_send.setClickable(true);
        et_account.setHint("邮箱");
        recLen = 60;
        type = "email";
    }

    /**
     * 提交注册
     */
    private void registerPhoneCommit() {
        //进行注册提交服务器匹配
        if (!TextUtils.isEmpty(et_account.getText().toString())) {
            // Checks run in order: account, code and password must be non-empty, then the code
            // must match, then the account must match sendMsgPhone. Only the first failure is
            // reported.
            if (!TextUtils.isEmpty(et_register_verify.getText().toString())) {
                if (!TextUtils.isEmpty(et_register_password.getText().toString())) {
                    // A missing or empty server code always fails. Otherwise the typed code is
                    // trimmed before comparing, so " 1234 " matches a stored "1234".
                    if (!(validCode == null || "".equals(validCode)) &&
                            validCode.equals(et_register_verify.getText().toString().trim())) {
                        // The account is compared untrimmed, so a trailing space added after
                        // sending the code makes this check fail.
                        if (et_account.getText().toString().equals(sendMsgPhone)) {
                            // Starts the existence check; registration and login follow only from
                            // that response.
                            isUserExist(type, et_account.getText().toString());
                        } else {
                            if ("email".equals(type)) {
                                ToastUtil.showToast("邮箱不符,请核对!");
                            } else if ("phone".equals(type)) {
                                ToastUtil.showToast("手机号不符,请核对!");
                            }
                        }
                    } else {
                        ToastUtil.showToast("验证码获取失败或错误,请重新获取");
                    }
                } else {
                    ToastUtil.showToast("密码不能为空");
                }
            } else {
                ToastUtil.showToast("验证码不能为空");
            }
        } else {
            if ("email".equals(type)) {
                ToastUtil.showToast("邮箱不能为空!");
            } else if ("phone".equals(type)) {
                ToastUtil.showToast("手机号不能空!");
            }
        }
    }

    /**
     * Runs after registration succeeds (case 500). It logs in with the same account and the MD5
     * hash of the password, and the reply arrives as code 200.
     */
    private void setPhoneHttpUrl() {
        String account = et_account.getText().toString();
        HomeRegisterBean homeRegisterBean = new HomeRegisterBean(Repository.getTokenId(MyApplication.getAppContent()),
                "", "1", "2.0.3", account,
                Md5Util.getMd5(et_register_password.getText().toString()), "", "", "", type, "", "", "", CommonUtils.getPhoneVersion(), CommonUtils.getPhoneSystem(), CommonUtils.getPhoneImsi(this), NetWorkUtil.getNetworkTypeName(this), "", "", NetWorkUtil.getLocalIpAddress(this));
        // Code 200 sends the login reply to the case that saves the profile and closes the screen.
        HttpUtils.PostHttp(homeRegisterBean, API.login, mHandler, 200);
    }

    /**
     * Copies every field of the login reply into SpUtil and marks the user as logged in, so other
     * screens can read the session from there.
     */
    private void parseLogin(HomeReturnBean.DataBean dataBean) {
        SpUtil.save(Repository.USER_ISLOGIN, true);
        SpUtil.save(Repository.LOGIN_USER_ID, dataBean.getId());
        SpUtil.save(Repository.LOGIN_USER_SEX, dataBean.getSex());
        SpUtil.save(Repository.LOGIN_USER_NAME, dataBean.getNickName());
        SpUtil.save(Repository.LOGIN_USER_BIRTHDAY, dataBean.getBirthday());
        SpUtil.save(Repository.LOGIN_USER_ICON_IMAGE, dataBean.getHeadUrl());
        SpUtil.save(Repository.LOGIN_USER_ICON_IMAGE_240, dataBean.getHeadUrl240());
        SpUtil.save(Repository.LOGIN_USER_ISBLACK, dataBean.getIsBlack());
        SpUtil.save(Repository.LOGIN_USER_ISPUSH, dataBean.getIsAllow());
        SpUtil.save(Repository.LOGIN_USER_REGISTER_TYPE, dataBean.getRegisterType());
        // The password is saved as typed, not as the hash sent to the server.
        SpUtil.save(Repository.LOGIN_USER_PASSWORD, et_register_password.getText().toString());
        SpUtil.save(Repository.LOGIN_USER_PHONE, dataBean.getPhone());
        SpUtil.save(Repository.LOGIN_USER_EMAIL, dataBean.getEmail());
        SpUtil.save(Repository.LOGIN_USER_WECHAT_NAME, dataBean.getWeixinName());
        SpUtil.save(Repository.LOGIN_USER_WECHAT_USERID, dataBean.getWeixinUserId());
        SpUtil.save(Repository.LOGIN_USER_WECHAT_TOKENID, dataBean.getWeixinTokenId());
        SpUtil.save(Repository.LOGIN_USER_WEIBO_NAME, dataBean.getWeiboName());
        SpUtil.save(Repository.LOGIN_USER_WEIBO_USERID, dataBean.getWeiboUserId());
        SpUtil.save(Repository.LOGIN_USER_WEIBO_TOKENID, dataBean.getWeiboTokenId());
        SpUtil.save(Repository.LOGIN_USER_ISPASSWORD, dataBean.getIsExistPassword());
        SpUtil.save(Repository.LOGIN_USER_LOGIN_TYPE, dataBean.getType());
        SpUtil.save(Repository.LOGIN_USER_REGISTERTAG, dataBean.getRegisterTag());
    }

    /**
     * 请求验证信息 手机或邮箱
     */
    private void requestVerification(String acction) {
        // The account is recorded when the request is sent, not when it succeeds, so it is set
        // even if the request then fails.
        sendMsgPhone = "";
        sendMsgPhone = acction;
        LoginRequestBean loginRequestBean = new LoginRequestBean(type, acction, Repository.getTokenId(MyApplication.getAppContent()), "", "1", "2.0.3");
        // Code 300 sends the reply to the case that stores validCode.
        HttpUtils.PostHttp(loginRequestBean, API.sendValidateCode, mHandler, 300);
    }

    /**
     * Validates the account format for the current mode before anything is sent. An invalid entry
     * only shows a toast, and the countdown does not start.
     */
    private void testingNum() {
        String account = et_account.getText().toString();
        if ("phone".equals(type)) {
            boolean isPhone = CommonUtils.isMobileNO(account);
            if (isPhone) {
                sendMessage(account);
            } else {
                ToastUtil.showToast("您输入的手机号错误");
            }
        } else if ("email".equals(type)) {
            PhoneAndEmail phoneAndEmail = new PhoneAndEmail();
            boolean isEmails = phoneAndEmail.isEmail(account);
            if (isEmails) {
                sendMessage(account);
            } else {
                ToastUtil.showToast("您输入的邮箱格式错误");
            }
        }
    }


    /**
     * 判断用户是否存在
     *
     * @param type    phone email
     * @param account 手机/邮箱账号
     */
    private void isUserExist(String type, String account) {
        // The progress bar stays visible until case 400 hides it, or until the -400 failure case
        // does.
        pb_register.setVisibility(View.VISIBLE);
        // The stored user id defaults to an empty string when no user has been saved.
        UserExistRequestBean userExistRequestBean = new UserExistRequestBean(Repository.getTokenId(MyApplication.getAppContent()), SpUtil.get(Repository.LOGIN_USER_ID, ""), "1", "2.0.3", type, account);
        HttpUtils.PostHttp(userExistRequestBean, API.isAccountExist, mHandler, 400);
    }


    /**
     * The countdown starts at once, before the request returns; case -300 undoes it if the request
     * fails.
     */
    private void sendMessage(String phone) {
        if (TextUtils.equals(type, "phone")) {
            bt_register_send.setBackgroundColor(CommonUtils.getColor(R.color.text_dark));
            // The first tick runs right away and schedules the following ticks one second apart.
            mHandler.sendEmptyMessage(HandlerNum.REGISTER_PHONE_TIME);
            requestVerification(phone);
        } else if (TextUtils.equals(type, "email")) {
            bt_register_send.setBackgroundColor(CommonUtils.getColor(R.color.text_dark));
            mHandler.sendEmptyMessage(HandlerNum.REGISTER_EMAIL_TIME);
            requestVerification(phone);
        }
    }


    /**
     * 验证码倒计时及网络请求回调
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick is honored only while the mode still matches; after a tab switch a stale
            // tick does nothing and does not reschedule, which ends that countdown.
            if (msg.what == HandlerNum.REGISTER_PHONE_TIME) {
                if ("phone".equals(type)) {
                    // Trace from 60: the first tick shows "59”后失效" and schedules another. The tick
                    // at 1 shows 0 and schedules once more, and the tick after that finds 0,
                    // re-enables the button and resets to 60. That is about 60 seconds in total.
                    if (recLen > 0) {
                        recLen--;
                        mHandler.sendEmptyMessageDelayed(HandlerNum.REGISTER_PHONE_TIME, 1000);
                        bt_register_send.setClickable(false);
                        bt_register_send.setText(recLen + "”后失效");
                    } else if (recLen == 0) {
                        bt_register_send.setText("重新发送");
                        bt_register_send.setBackgroundColor(CommonUtils.getColor(R.color.register_submit));
                        bt_register_send.setClickable(true);
                        recLen = 60;
                    }
                }
            } else if (msg.what == HandlerNum.REGISTER_EMAIL_TIME) {
                // Same countdown as the phone branch, driven by the email message id.
                if ("email".equals(type)) {
                    if (recLen > 0) {
                        recLen--;
                        mHandler.sendEmptyMessageDelayed(HandlerNum.REGISTER_EMAIL_TIME, 1000);
                        bt_register_send.setClickable(false);
                        bt_register_send.setClickable(false);
                        bt_register_send.setText(recLen + "”后失效");
                    } else if (recLen == 0) {
                        bt_register_send.setText("重新发送");
                        bt_register_send.setBackgroundColor(CommonUtils.getColor(R.color.register_submit));
                        bt_register_send.setClickable(true);
                        bt_register_send.setClickable(true);
                        recLen = 60;
                    }
                }
            }
            // The cases match the codes passed to PostHttp: 300 for the code request, and the 400
            // → 500 → 200 chain for submit. The negative codes carry a message string in msg.obj.
            switch (msg.what) {
                case 200:
                    //请求登录回调返回值
                    pb_register.setVisibility(View.GONE);
                    // The reply body arrives as a JSON string in msg.obj and is parsed straight
                    // into the login data bean.
                    String jsonData = (String) msg.obj;
                    HomeReturnBean.DataBean dataBean = JsonUtil.parseJsonToBean(jsonData, HomeReturnBean.DataBean.class);
                    parseLogin(dataBean);

                    // Closing here returns to the previous screen with the session already saved.
                    finish();
                    break;
                case 300:
                    //验证码请求后的回调
                    String rjsonData = (String) msg.obj;
                    ReturnCodeBean.DataBean rdataBean = JsonUtil.parseJsonToBean(rjsonData, ReturnCodeBean.DataBean.class);
                    // Replaces any earlier code, so only the most recent successful request can
                    // match on submit.
                    validCode = rdataBean.getValidCode();
                    ToastUtil.showToast("发送成功!");
                    break;
                case 400:
                    pb_register.setVisibility(View.GONE);
                    String iAJson = (String) msg.obj;
                    UserExistReturnBean.DataBean udata = JsonUtil.parseJsonToBean(iAJson, UserExistReturnBean.DataBean.class);
                    // Only the value "0" lets registration proceed; any other value shows the
                    // user-exists toast and the progress bar is left hidden.
                    if (TextUtils.equals(udata.getIsExist(), "0")) {
                        // The progress bar is shown again because registration and login are still
                        // to come.
                        pb_register.setVisibility(View.VISIBLE);
                        // Sends the current mode, the account, the MD5 of the password and device
                        // and network details; code 500 routes the reply to the login step.
                        RegisterBean registerBean = new RegisterBean(Repository.getTokenId(MyApplication.getAppContent()),
                                "", "1", "2.0.3", type, et_account.getText().
                                toString(), Md5Util.getMd5(et_register_password.getText().toString()),
                                CommonUtils.getPhoneVersion(), CommonUtils.getPhoneSystem(),
                                CommonUtils.getPhoneImsi(RegisterActivity.this), NetWorkUtil.getNetworkTypeName(RegisterActivity.this),
                                "", "", NetWorkUtil.getLocalIpAddress(RegisterActivity.this));
                        HttpUtils.PostHttp(registerBean, API.register, mHandler, 500);
                    } else {
                        ToastUtil.showToast("用户已存在");
                    }
                    break;
                case 500:
                    // A successful registration leads directly into the login request.
                    setPhoneHttpUrl();
                    break;
                case -300:
                    //验证码请求失败,停止倒计时
                    mHandler.removeMessages(HandlerNum.REGISTER_PHONE_TIME);
                    mHandler.removeMessages(HandlerNum.REGISTER_EMAIL_TIME);
                    bt_register_send.setText("重新发送");
                    bt_register_send.setBackgroundColor(CommonUtils.getColor(R.color.register_submit));
                    bt_register_send.setClickable(true);
                    recLen = 60;
                    ToastUtil.showToast((String) msg.obj);
                    break;
                // The other failures only hide the progress bar and show the message; the form
                // keeps its contents.
                case -200:
                case -400:
                case -500:
                    pb_register.setVisibility(View.GONE);
                    ToastUtil.showToast((String) msg.obj);
                    break;
            }
        }
    };


    /**
     * 点击输入框以外区域时隐藏软键盘
     */

    @Override

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden first if the touch falls outside the focused text
        // field, then the event is dispatched normally.
        boolean dispatchTouchEvent = false;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isShouldHideInput returns false for a null view, so v is non-null when its window
            // token is read.
            if (isShouldHideInput(v, ev)) {

                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }
            dispatchTouchEvent = super.dispatchTouchEvent(ev);
        } else {
            // Other actions go to the window first and fall back to the activity's onTouchEvent
            // when the window does not consume them.
            if (this.getWindow().superDispatchTouchEvent(ev)) {
                dispatchTouchEvent = true;
            } else {
                dispatchTouchEvent = onTouchEvent(ev);
            }
        }
        return dispatchTouchEvent;
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * rectangle. Example: a field at (40, 300) sized 600×120 spans x 40–640 and y 300–420; a touch
     * at (100, 350) gives false, and one at (100, 500) gives true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {

        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};

            //获取输入框当前的location位置

            v.getLocationInWindow(leftTop);

            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside and
            // hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;

            } else {
                return true;
            }
        }
        // A focused view that is not an EditText, or no focus at all, never hides the keyboard.
        return false;

    }
}
