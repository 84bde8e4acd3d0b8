/*
 * Runs the registration screen, where the user registers by phone or by email, gets a verification
 * code and then submits. The send button leads to testingNum, which checks the account format.
 * isUserExist then asks the server whether the account exists, and only for a new account does it
 * start the mHandler countdown and call requestVerification, which stores the server's validCode.
 * Submit leads to registerPhoneCommit, which compares the entered code with validCode locally,
 * posts the registration, then logs in through setPhoneHttpUrl, saves the profile with parseLogin
 * and opens UserDataActivity. The fields type, recLen and validCode are shared by these steps, and
 * switching mode resets the form and the countdown.
 */
package com.renvitix.lvcheng.ui.activity;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bean.HomeRegisterBean;
import com.renvitix.lvcheng.bean.HomeReturnBean;
import com.renvitix.lvcheng.bean.LoginRequestBean;
import com.renvitix.lvcheng.bean.RegisterBean;
import com.renvitix.lvcheng.bean.RegisterReturnBean;
import com.renvitix.lvcheng.bean.ReturnCodeBean;
import com.renvitix.lvcheng.bean.UserExistRequestBean;
import com.renvitix.lvcheng.bean.UserExistReturnBean;
import com.renvitix.lvcheng.global.AppConstant;
import com.renvitix.lvcheng.global.HandlerNum;
import com.renvitix.lvcheng.global.LvChengApplication;
import com.renvitix.lvcheng.http.API;
import com.renvitix.lvcheng.utils.CommonUtils;
import com.renvitix.lvcheng.utils.JsonUtil;
import com.renvitix.lvcheng.utils.LogUtil;
import com.renvitix.lvcheng.utils.Md5Utils;
import com.renvitix.lvcheng.utils.PhoneAndEmail;
import com.renvitix.lvcheng.utils.SharePreferencesUtils;
import com.renvitix.lvcheng.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton tv_register_close;//关闭
    private TextView tv_register_phone;//手机
    private TextView tv_register_email;//邮箱
    private TextView tv_lv_agreement;//绿程用户协议
    private EditText et_account;//手机或邮箱
    private EditText et_register_verify;//验证码
    private ProgressBar pb_register;
    private Button bt_register_send;//发送验证码按钮
    private EditText et_register_password;//密码
    private Button bt_register_submit;//注册提交按钮
    private ImageButton ib_register_password;//密码是否可见
    /**
     * True while the password field hides its text; the ib_register_password branch of onClick
     * flips it together with the field's transformation method and the icon.
     */
    private boolean isPassword = true;
    /**
     * Either "phone" or "email". It picks the format check in testingNum and which countdown
     * message mHandler accepts, and it is sent in every request body.
     */
    private String type = "phone";//默认手机
    /**
     * Seconds left on the resend countdown. It is 60 when idle, mHandler decrements it, and mode
     * switches and failed sends set it back to 60.
     */
    private int recLen = 60;
    /**
     * Code returned by the last successful send in requestVerification. It stays null until then,
     * and registerPhoneCommit refuses to submit unless the typed code equals it.
     */
    private String validCode;
    /**
     * Drives the resend countdown: each accepted message decrements recLen, relabels the button
     * and posts the same message again 1000 ms later. From recLen 60 the labels run 59 down to 0,
     * and the tick after that restores the button and resets recLen to 60.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HandlerNum.REGISTER_PHONE_TIME) {
                // A tick arriving for the other mode is dropped, so the chain stops even if a
                // message slipped past removeCallbacksAndMessages.
                if ("phone".equals(type)) {
                    if (recLen > 0) {
                        recLen--;
                        mHandler.sendEmptyMessageDelayed(HandlerNum.REGISTER_PHONE_TIME, 1000);
                        // The button is made unclickable on every tick, so the countdown can't be
                        // started a second time while it runs.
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
                // Same countdown as the phone branch, keyed to the email message and mode.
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

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick so the handler no longer touches this screen's views
        // after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Binds the layout's views to the fields. It must run after setContentView and before
     * initData, which uses these references.
     */
    private void initView() {
        tv_register_close = (ImageButton) findViewById(R.id.tv_register_close);
        tv_register_phone = (TextView) findViewById(R.id.tv_register_phone);
        tv_register_email = (TextView) findViewById(R.id.tv_register_email);
        tv_lv_agreement = (TextView) findViewById(R.id.tv_lv_agreement);
        et_account = (EditText) findViewById(R.id.et_account);
        et_register_verify = (EditText) findViewById(R.id.et_register_verify);
        pb_register = (ProgressBar) findViewById(R.id.pb_register);
        bt_register_send = (Button) findViewById(R.id.bt_register_send);
        et_register_password = (EditText) findViewById(R.id.et_register_password);
        bt_register_submit = (Button) findViewById(R.id.bt_register_submit);
        ib_register_password = (ImageButton) findViewById(R.id.ib_register_password);
    }

    /**
     * Routes every clickable view to onClick, which dispatches on the view id.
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
        switch (v.getId()) {
            case R.id.tv_register_close:
                finish();
                break;
            case R.id.tv_register_phone://手机注册
                clickRegisterPhone();
                break;
            case R.id.tv_register_email://邮箱注册
                clickRegisterEmail();
                break;
            case R.id.bt_register_send://发送验证码
                testingNum();
                break;
            case R.id.ib_register_password://编辑框明文暗文
                // Switches between plain and masked password text and swaps the eye icon to match
                // the new state.
                if (isPassword) {
                    et_register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ib_register_password.setImageResource(R.mipmap.password_y);
                    isPassword = false;
                } else {
                    et_register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ib_register_password.setImageResource(R.mipmap.password_n);
                    isPassword = true;
                }
                break;
            case R.id.bt_register_submit://点击注册
                registerPhoneCommit();
                break;
            case R.id.tv_lv_agreement:
                Intent intent = new Intent(RegisterActivity.this, TreadFootWebViewActivity.class);
                // The agreement page URL comes from shared preferences, with an empty string if it
                // was never stored.
                intent.putExtra("tread_h5", (String) SharePreferencesUtils.get("registerAgreementUrl", ""));
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;

        }
    }

    /**
     * 手机注册
     */
    private void clickRegisterPhone() {
        // Puts the form into phone mode: highlights the phone tab, clears all three inputs,
        // restores the send button and stops any running countdown.
        tv_register_email.setTextColor(CommonUtils.getColor(R.color.register_text));
        tv_register_phone.setTextColor(CommonUtils.getColor(R.color.register_submit));
        Drawable drawable = getResources().getDrawable(R.mipmap.iconhoujihao);
        // setCompoundDrawables draws a drawable using its own bounds, so without this setBounds
        // call the icon would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        bt_register_send.setBackgroundColor(CommonUtils.getColor(R.color.register_submit));
        et_account.setCompoundDrawables(drawable, null, null, null);
        et_account.setText("");
        et_register_verify.setText("");
        et_register_password.setText("");
        et_account.setHint("手机");
        bt_register_send.setText("发送验证码");
        bt_register_send.setClickable(true);
        // Cancels any pending tick of a countdown started in the other mode before recLen is
        // reset.
        mHandler.removeCallbacksAndMessages(null);
        recLen = 60;
        type = "phone";
    }

    /**
     * 邮箱注册
     */
    private void clickRegisterEmail() {
        // Email counterpart of clickRegisterPhone, with the same reset of fields, button and
        // countdown.
        tv_register_email.setTextColor(CommonUtils.getColor(R.color.register_submit));
        tv_register_phone.setTextColor(CommonUtils.getColor(R.color.register_text));
        Drawable drawable = getResources().getDrawable(R.mipmap.bangdingshouquanouxiang);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        bt_register_send.setBackgroundColor(CommonUtils.getColor(R.color.register_submit));
        et_account.setCompoundDrawables(drawable, null, null, null);
        et_account.setText("");
        et_register_verify.setText("");
        et_register_password.setText("");
        bt_register_send.setText("发送验证码");
        bt_register_send.setClickable(true);
        et_account.setHint("邮箱");
        mHandler.removeCallbacksAndMessages(null);
        recLen = 60;
        type = "email";
    }

    /**
     * 注册提交访问接口
     */
    private void registerPhoneCommit() {
        // Checks run in order (account, code, password, then the code match), and only the first
        // failure shows a toast.
        if (!TextUtils.isEmpty(et_account.getText().toString())) {
            if (!TextUtils.isEmpty(et_register_verify.getText().toString())) {
                if (!TextUtils.isEmpty(et_register_password.getText().toString())) {
                    // validCode is null when no code has been sent successfully, so submitting
                    // without a send always ends in the wrong-code toast.
                    if (validCode != null && validCode.equals(et_register_verify.getText().toString())) {
                        pb_register.setVisibility(View.VISIBLE);
                        OkHttpUtils
                                .postString()
                                .mediaType(API.mMediaType)
                                .url(API.baseUrl + API.register)//注册接口
                                .content(new Gson().toJson(new RegisterBean(LvChengApplication.tokenId, "", "1", AppConstant.AppPublic.VERSION, type, et_account.getText().toString(), Md5Utils.getMd5(et_register_password.getText().toString()))))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        pb_register.setVisibility(View.GONE);
                                        ToastUtil.showToast("网络异常，请稍后重试");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        RegisterReturnBean registerReturnBean = JsonUtil.parseJsonToBean(response.toString(), RegisterReturnBean.class);
                                        // On "200" the progress bar stays visible, because
                                        // setPhoneHttpUrl hides it once the follow-up login
                                        // answers.
                                        if ("200".equals(registerReturnBean.getResponseStat().getCode())) {
                                            setPhoneHttpUrl();
                                        } else {
                                            pb_register.setVisibility(View.GONE);
                                            ToastUtil.showToast(registerReturnBean.getResponseStat().getMessage());
                                        }
                                    }
                                });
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
            if ("email".equals(type)) {
                ToastUtil.showToast("邮箱不能为空");
            } else if ("phone".equals(type)) {
                ToastUtil.showToast("手机号不能为空");
            }
        }
    }

    /**
     * 自动登入
     */
    private void setPhoneHttpUrl() {
        // The login call uses the account and password still in the fields, so editing them during
        // the registration request changes what is logged in.
        final String account = et_account.getText().toString();
        OkHttpUtils
                .postString()
                .mediaType(API.mMediaType)
                .url(API.baseUrl + API.login)
                .content(new Gson().toJson(new HomeRegisterBean(LvChengApplication.tokenId, "", "1", AppConstant.AppPublic.VERSION, account, Md5Utils.getMd5(et_register_password.getText().toString()), "", "", "",type,  "", "", "")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        pb_register.setVisibility(View.GONE);
                        ToastUtil.showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        // The progress bar is hidden before the code is checked, so it disappears
                        // on both success and failure.
                        HomeReturnBean homeReturnBean = JsonUtil.parseJsonToBean(response.toString(), HomeReturnBean.class);
                        pb_register.setVisibility(View.GONE);
                        if (homeReturnBean.getResponseStat().getCode().equals("200")) {
                            HomeReturnBean.DataBean dataBean = homeReturnBean.getData();
                            // The profile is saved before UserDataActivity starts, so that screen
                            // can read it from preferences. finish() then removes registration
                            // from the back stack.
                            parseLogin(dataBean);
                            startActivity(new Intent(RegisterActivity.this, UserDataActivity.class));
                            finish();
                        } else {
                            ToastUtil.showToast(homeReturnBean.getResponseStat().getMessage());
                        }

                    }

                });
    }

    /**
     * 处理登入后的返回的数据
     */
    private void parseLogin(HomeReturnBean.DataBean dataBean) {
        // Writes the login flag and each profile field from the login response under fixed
        // preference keys. The password is stored as typed, not as the MD5 sent to the server.
        SharePreferencesUtils.save("login", true);//判断是否登入
        SharePreferencesUtils.save("user_id", dataBean.getId());//用户id
        SharePreferencesUtils.save("sex", dataBean.getSex());//用户性别
        SharePreferencesUtils.save("nickName", dataBean.getNickName());//用户昵称
        SharePreferencesUtils.save("birthday", dataBean.getBirthday());//用户生日
        SharePreferencesUtils.save("headUrl", dataBean.getHeadUrl());//用户头像
        SharePreferencesUtils.save("headUrl240", dataBean.getHeadUrl240());//用户头像
        SharePreferencesUtils.save("isBlack", dataBean.getIsBlack());//用户是否被拉黑
        SharePreferencesUtils.save("isAllow", dataBean.getIsAllow());//用户是否有权限
        SharePreferencesUtils.save("registerType", dataBean.getRegisterType());//注册方式
        SharePreferencesUtils.save("passWord", et_register_password.getText().toString());//用户密码
        SharePreferencesUtils.save("loginWay_phone", dataBean.getPhone());
        SharePreferencesUtils.save("loginWay_email", dataBean.getEmail());
        SharePreferencesUtils.save("weixinName", dataBean.getWeixinName());
        SharePreferencesUtils.save("weixinUserId", dataBean.getWeixinUserId());
        SharePreferencesUtils.save("weixinTokenId", dataBean.getWeixinTokenId());
        SharePreferencesUtils.save("weiboName", dataBean.getWeiboName());
        SharePreferencesUtils.save("weiboUserId", dataBean.getWeiboUserId());
        SharePreferencesUtils.save("weiboTokenId", dataBean.getWeiboTokenId());
        SharePreferencesUtils.save("isExistPassword", dataBean.getIsExistPassword());//是否存在密码
        SharePreferencesUtils.save("type", dataBean.getType());

        SharePreferencesUtils.save("registerTag", dataBean.getRegisterTag());
    }

    /**
     * 请求验证
     */
    private void requestVerification(String acction) {
        // The caller has already started the countdown when this runs. On a network error the
        // countdown is cancelled and the button restored, while a non-"200" reply only shows the
        // server message and leaves the countdown running.
        OkHttpUtils.postString()
                .mediaType(API.mMediaType)
                .url(API.baseUrl + API.sendValidateCode)  //获取验证码接口
                .content(new Gson().toJson(new LoginRequestBean(type, acction, LvChengApplication.tokenId, "", "1", AppConstant.AppPublic.VERSION)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        mHandler.removeCallbacksAndMessages(null);
                        bt_register_send.setText("重新发送");
                        bt_register_send.setBackgroundColor(CommonUtils.getColor(R.color.register_submit));
                        bt_register_send.setClickable(true);
                        recLen = 60;
                        ToastUtil.showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        ReturnCodeBean mReturnCodeBean = JsonUtil.parseJsonToBean(response.toString(), ReturnCodeBean.class);
                        if ("200".equals(mReturnCodeBean.getResponseStat().getCode())) {
                            // Overwrites any earlier code, so only the latest successful send is
                            // accepted at submit.
                            validCode = mReturnCodeBean.getData().getValidCode();
                        } else {
                            ToastUtil.showToast(mReturnCodeBean.getResponseStat().getMessage().toString());
                        }
                    }
                });
    }

    /**
     * 验证手机号或邮箱格式是否正确
     */
    private void testingNum() {
        // Only an account that passes the format check for the current type is passed to
        // isUserExist. Otherwise a toast is shown and nothing is sent.
        String account = et_account.getText().toString();
        if ("phone".equals(type)) {
            boolean isPhone = CommonUtils.isMobileNO(account);
            if (isPhone) {
                isUserExist(type, account);
            } else {
                ToastUtil.showToast("您输入的手机号错误");
            }
        } else if ("email".equals(type)) {
            //判断输入邮箱格式
            PhoneAndEmail emailUtil = new PhoneAndEmail();
            boolean isEmails = emailUtil.isEmail(account);
            if (isEmails) {
                isUserExist(type, account);
            } else {
                ToastUtil.showToast("您输入的邮箱格式错误");
            }
        }
    }

    /**
     * 判断用户是否存在
     */
    private void isUserExist(final String type, final String account) {
        // The progress bar stays visible until the existence check answers or fails.
        pb_register.setVisibility(View.VISIBLE);
        OkHttpUtils.postString()
                .mediaType(API.mMediaType)
                .url(API.baseUrl + API.isAccountExist)  //判断用户是否存在
                .content(new Gson().toJson(new UserExistRequestBean(LvChengApplication.tokenId, SharePreferencesUtils.get("user_id", ""), "1", AppConstant.AppPublic.VERSION, type, account)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        pb_register.setVisibility(View.GONE);
                        ToastUtil.showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("RegisterActivity:", response.toString());
                        UserExistReturnBean userExistReturnBean = JsonUtil.parseJsonToBean(response.toString(), UserExistReturnBean.class);
                        pb_register.setVisibility(View.GONE);
                        // A null parse result, or a code other than "200", ends here with no
                        // message and no countdown.
                        if (userExistReturnBean != null) {
                            if (TextUtils.equals(userExistReturnBean.getResponseStat().getCode(), "200")) {
                                // Only isExist "0" continues to the code request. Any other value
                                // is treated as an existing account.
                                if (TextUtils.equals(userExistReturnBean.getData().getIsExist(), "0")) {
                                    if (TextUtils.equals(type, "phone")) {
                                        bt_register_send.setBackgroundColor(CommonUtils.getColor(R.color.register_text));
                                        // Sends the first tick at once, so the countdown label
                                        // appears before the code request returns.
                                        mHandler.sendEmptyMessage(HandlerNum.REGISTER_PHONE_TIME);
                                        requestVerification(account);
                                    } else if (TextUtils.equals(type, "email")) {
                                        bt_register_send.setBackgroundColor(CommonUtils.getColor(R.color.register_text));
                                        mHandler.sendEmptyMessage(HandlerNum.REGISTER_EMAIL_TIME);
                                        requestVerification(account);
                                    }
                                } else {
                                    ToastUtil.showToast("用户已存在");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * dispatchTouchEvent是事件分发方法,
     * 所有事件都先经过这个方法，所以在这里对点击事件进行拦截更为适合，不会影响后续的点击事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN it hides the keyboard when the touch falls outside the focused EditText,
        // then dispatches normally through super. For other actions it sends the event straight to
        // the window and falls back to onTouchEvent, skipping super.
        boolean sup;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            sup = super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                sup = true;
            } else {
                sup = onTouchEvent(ev);
            }
        }
        return sup;
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns false when nothing is focused or the focused view isn't an EditText, so the
        // keyboard is left alone in those cases.
        boolean shield = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            int left;
            int top;
            int bottom;
            int right;

            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            left = leftTop[0];
            top = leftTop[1];
            bottom = top + v.getHeight();

            right = left + v.getWidth();
            // Strict comparisons count a touch exactly on an edge as outside. For example, with an
            // EditText at (40, 300) that is 600 wide and 100 high, a touch at (100, 350) keeps the
            // keyboard, while one at (100, 400) hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                shield = false;
            } else {
                shield = true;
            }
        }
        return shield;
    }

}
