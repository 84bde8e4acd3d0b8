/*
 * Resets a forgotten password by phone or by email, with mType holding the current mode. The phone
 * and email tabs switch the mode, clear the fields and stop any countdown. Send first checks the
 * address format, then asks the server whether the account exists. If it does, Send starts a
 * once-per-second countdown on mHandler and requests a code, which is stored in validCode. Submit
 * checks that every field is filled and that the typed code equals validCode, then posts the new
 * password (passed through Md5Utils) and on code "200" opens LoginActivity. Touches outside the
 * focused EditText hide the soft keyboard.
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
import android.util.Log;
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
import com.renvitix.lvcheng.bean.LoginRequestBean;
import com.renvitix.lvcheng.bean.RegisterBean;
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

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {


    private ImageButton tv_change_close;
    private TextView tv_phone;
    private TextView tv_email;
    private EditText et_phoneAndemail;
    private EditText et_verify;
    /**
     * Holds the code returned by the sendValidateCode request. It is null until that request
     * succeeds, so a submit made before then always fails the code check.
     */
    private String validCode;
    private Button bt_send;
    private ImageButton ib_reset_password;
    private Button bt_submit;
    private EditText et_reset_password;
    /**
     * Holds either "phone" or "email". It selects the validation rule, the countdown message kind
     * and the type sent in each request.
     */
    private String mType = "phone";
    /**
     * True while the new-password field is masked; the eye button flips it.
     */
    private boolean isPassword = true;
    private ProgressBar pb_forget;

    /**
     * Seconds left on the resend countdown, shared by both modes. It goes back to 60 when the
     * countdown ends or the mode changes.
     */
    private int mTime = 60;

    /**
     * Each message counts down one step and posts the same message again 1000 ms later, so the
     * chain runs itself until mTime reaches 0. Example: the first message takes mTime from 60 to
     * 59 and shows "59”后失效". After 60 ticks mTime is 0, and the next message restores "重新发送",
     * re-enables the button and resets mTime to 60.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HandlerNum.FORGET_SUBMIT_PHONE) {
                // The mode check makes a leftover message of the other kind do nothing, and
                // because nothing is re-posted in that case, the chain ends there.
                if ("phone".equals(mType)) {
                    if (mTime > 0) {
                        mTime--;
                        mHandler.sendEmptyMessageDelayed(HandlerNum.FORGET_SUBMIT_PHONE, 1000);
                        bt_send.setBackgroundColor(CommonUtils.getColor(R.color.register_text));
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
                if ("email".equals(mType)) {
                    if (mTime > 0) {
                        mTime--;
                        mHandler.sendEmptyMessageDelayed(HandlerNum.FORGET_SUBMIT_EMAIL, 1000);
                        bt_send.setBackgroundColor(CommonUtils.getColor(R.color.register_text));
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
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgetpassword);

        initView();

        initData();
    }

    @Override
    protected void onDestroy() {
        // Removing every pending message stops the delayed countdown from updating views after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {

        tv_change_close = (ImageButton) findViewById(R.id.tv_change_close);
        ib_reset_password = (ImageButton) findViewById(R.id.ib_reset_password);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_email = (TextView) findViewById(R.id.tv_email);
        pb_forget = (ProgressBar) findViewById(R.id.pb_forget);
        et_phoneAndemail = (EditText) findViewById(R.id.et_phoneAndemail);
        et_verify = (EditText) findViewById(R.id.et_verify);
        et_reset_password = (EditText) findViewById(R.id.et_reset_password);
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
            case R.id.bt_send://发送验证码（确认邮箱或手机号是否注册过）
                emailModify(mType);
                break;
            case R.id.ib_reset_password:
                // The toggle swaps the transformation method and icon together so that the icon
                // always matches the field's visibility state.
                if (isPassword) {
                    et_reset_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ib_reset_password.setImageResource(R.mipmap.password_y);
                    isPassword = false;
                } else {
                    et_reset_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ib_reset_password.setImageResource(R.mipmap.password_n);
                    isPassword = true;
                }
                break;
            case R.id.bt_submit:
                registerPhoneCommit(mType);
                break;
        }
    }

    private void clickPhone() {
        tv_email.setTextColor(CommonUtils.getColor(R.color.register_text));
        tv_phone.setTextColor(CommonUtils.getColor(R.color.register_submit));
        // setCompoundDrawables does not draw a drawable without bounds, so the bounds are set to
        // the drawable's minimum size before it is attached.
        Drawable drawable = getResources().getDrawable(R.mipmap.iconhoujihao);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        bt_send.setBackgroundColor(CommonUtils.getColor(R.color.register_submit));
        et_phoneAndemail.setCompoundDrawables(drawable, null, null, null);
        et_phoneAndemail.setText("");
        et_verify.setText("");
        et_reset_password.setText("");
        et_phoneAndemail.setHint("手机");
        bt_send.setText("发送验证码");
        bt_send.setClickable(true);
        // Cancels any running countdown, so a mode switch always leaves Send clickable with a
        // fresh 60 seconds.
        mHandler.removeCallbacksAndMessages(null);
        mTime = 60;
        mType = "phone";
    }

    private void clickEmail() {
        tv_phone.setTextColor(CommonUtils.getColor(R.color.register_text));
        tv_email.setTextColor(CommonUtils.getColor(R.color.register_submit));
        Drawable drawable = getResources().getDrawable(R.mipmap.bangdingshouquanouxiang);
        bt_send.setBackgroundColor(CommonUtils.getColor(R.color.register_submit));

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        et_phoneAndemail.setCompoundDrawables(drawable, null, null, null);
        et_phoneAndemail.setText("");
        et_verify.setText("");
        et_reset_password.setText("");
        bt_send.setText("发送验证码");
        bt_send.setClickable(true);
        et_phoneAndemail.setHint("邮箱");
        mHandler.removeCallbacksAndMessages(null);
        mTime = 60;
        mType = "email";
    }

    /**
     * The checks run in this order: address, code, password, then whether the code matches. The
     * first one that fails shows its own toast and stops. An empty address shows a phone or email
     * message depending on registerType.
     */
    private void registerPhoneCommit(String registerType) {
        if (!et_phoneAndemail.getText().toString().equals("")) {
            if (!et_verify.getText().toString().equals("")) {
                if (!et_reset_password.getText().toString().equals("")) {
                    // The code is checked on the device against the value the server returned
                    // earlier, and no request is made unless the two match.
                    if (validCode != null && validCode.equals(et_verify.getText().toString())) {
                        //提交新密码
                        pb_forget.setVisibility(View.VISIBLE);
                        // The request sends the mode and the raw address, and only the Md5Utils
                        // result of the new password rather than the typed text.
                        OkHttpUtils.postString().mediaType(API.mMediaType).url(API.baseUrl + API.forgetPasword).content(new Gson().toJson(
                                new RegisterBean("", "", "1", AppConstant.AppPublic.VERSION, registerType, et_phoneAndemail.getText().toString(), Md5Utils.getMd5(et_reset_password.getText().toString()))
                        )).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                LogUtil.e("e", String.valueOf(e.getMessage()));
                                pb_forget.setVisibility(View.GONE);
                                ToastUtil.showToast("网络错误，请重试");
                            }

                            @Override
                            public void onResponse(String response) {
                                LogUtil.e("response", response);
                                ReturnCodeBean returnCodeBean = JsonUtil.parseJsonToBean(response.toString(), ReturnCodeBean.class);
                                pb_forget.setVisibility(View.GONE);
                                // Only the response code "200" counts as success. On success the
                                // user goes to LoginActivity and this screen finishes; any other
                                // code shows the server's message.
                                if ("200".equals(returnCodeBean.getResponseStat().getCode())) {
                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                    ToastUtil.showToast("修改密码成功");
                                    finish();
                                } else {
                                    ToastUtil.showToast(returnCodeBean.getResponseStat().getMessage());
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
            if ("email".equals(registerType)) {
                ToastUtil.showToast("邮箱不能为空");
            } else if ("phone".equals(registerType)) {
                ToastUtil.showToast("手机号不能为空");
            }

        }
    }


    /**
     * 校验手机号和邮箱
     * 调用isUserExist()
     */
    private void emailModify(String modifyType) {
        // Only input that passes the format check for the current mode reaches the network check;
        // anything else stops here with a toast.
        String strType = et_phoneAndemail.getText().toString();
        if ("phone".equals(modifyType)) {
            boolean b = CommonUtils.isMobileNO(strType);
            if (b) {
                isUserExist(modifyType, strType);
            } else {
                ToastUtil.showToast("您输入的手机号错误");
            }
        } else if ("email".equals(modifyType)) {
            PhoneAndEmail phoneAndEmail = new PhoneAndEmail();
            boolean isEmails = phoneAndEmail.isEmail(strType);
            if (isEmails) {
                isUserExist(modifyType, strType);
            } else {
                ToastUtil.showToast("您输入的邮箱格式错误");
            }
        }
    }

    /**
     * 判断手机或邮箱是否注册过（判断用户是否存在）
     * 调用requestVerification()
     */
    private void isUserExist(final String type, final String account) {
        // The progress bar stays visible until one of the two callbacks hides it.
        pb_forget.setVisibility(View.VISIBLE);
        OkHttpUtils.postString().mediaType(API.mMediaType).url(API.baseUrl + API.isAccountExist).content(new Gson().toJson(new UserExistRequestBean(LvChengApplication.tokenId, SharePreferencesUtils.get("user_id", ""), "1", AppConstant.AppPublic.VERSION, type, account))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                pb_forget.setVisibility(View.GONE);
                ToastUtil.showToast("网络错误，请重试");
            }

            @Override
            public void onResponse(String response) {
                LogUtil.e("ForgetPasswordActivity:", response.toString());
                UserExistReturnBean userExistReturnBean = JsonUtil.parseJsonToBean(response.toString(), UserExistReturnBean.class);
                pb_forget.setVisibility(View.GONE);
                // If the response cannot be parsed into a bean, the only effect is that the
                // progress bar is hidden.
                if (userExistReturnBean != null) {
                    if (TextUtils.equals(userExistReturnBean.getResponseStat().getCode(), "200")) {
                        // A value of "1" means the account is registered. Only then does the
                        // countdown start and the code request go out. The countdown starts before
                        // the code request answers, so Send stays locked even if that request
                        // later fails.
                        if (TextUtils.equals(userExistReturnBean.getData().getIsExist(), "1")) {
                            if (TextUtils.equals(type, "phone")) {
                                mHandler.sendEmptyMessage(HandlerNum.FORGET_SUBMIT_PHONE);
                                requestVerification(account);
                            } else if (TextUtils.equals(type, "email")) {
                                mHandler.sendEmptyMessage(HandlerNum.FORGET_SUBMIT_EMAIL);
                                requestVerification(account);
                            }
                        } else {
                            ToastUtil.showToast("用户不存在，请注册");
                        }
                    } else {
                        ToastUtil.showToast(userExistReturnBean.getResponseStat().getMessage());
                    }
                }
            }
        });
    }

    /**
     * 请求验证码
     */
    private void requestVerification(String phoneAndEmail) {
        // The request type comes from the current mType field, not from the type argument that
        // isUserExist checked.
        OkHttpUtils.postString().mediaType(API.mMediaType).url(API.baseUrl + API.sendValidateCode).content(new Gson().toJson(new LoginRequestBean(mType, phoneAndEmail, LvChengApplication.tokenId, "", "1", AppConstant.AppPublic.VERSION))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A failure is only logged, and validCode keeps whatever value it had before.
                Log.e("e", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                ReturnCodeBean mReturnCodeBean = JsonUtil.parseJsonToBean(response.toString(), ReturnCodeBean.class);
                if ("200".equals(mReturnCodeBean.getResponseStat().getCode())) {
                    // Stores the code so that registerPhoneCommit can compare it with the user's
                    // input.
                    validCode = mReturnCodeBean.getData().getValidCode();
                } else {
                    ToastUtil.showToast(mReturnCodeBean.getResponseStat().getMessage().toString());
                }
            }
        });
    }


    /********************隐藏键盘*******************************/

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when the focused view is an EditText and the touch
        // falls outside it; the event is then dispatched as usual.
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
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // If nothing has focus or the focused view is not an EditText, this returns false and the
        // keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds use strict inequalities, so a touch exactly on an edge counts as outside.
            // Example: a field at left 40, top 300, width 600 and height 100 keeps the keyboard
            // only for 40<x<640 and 300<y<400.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


}
