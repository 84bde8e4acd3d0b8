/*
 * Binds an email address to the logged-in account in three steps. First the address format is
 * checked, then the server confirms the address is not yet registered, then the server is asked to
 * send a code and return its value to the app. That code is kept in validCode and compared with
 * the typed code before the bind request is posted with the token, stored user id, address and
 * password box text. A Handler drives a 60-second countdown on the send button while a code is
 * pending, and a successful bind saves the address locally and opens AccreditSuccessActivity.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bean.AccreditBean;
import com.renvitix.lvcheng.bean.LoginRequestBean;
import com.renvitix.lvcheng.bean.ReturnCodeBean;
import com.renvitix.lvcheng.bean.UserExistRequestBean;
import com.renvitix.lvcheng.bean.UserExistReturnBean;
import com.renvitix.lvcheng.global.AppConstant;
import com.renvitix.lvcheng.global.LvChengApplication;
import com.renvitix.lvcheng.http.API;
import com.renvitix.lvcheng.utils.JsonUtil;
import com.renvitix.lvcheng.utils.LogUtil;
import com.renvitix.lvcheng.utils.PhoneAndEmail;
import com.renvitix.lvcheng.utils.SharePreferencesUtils;
import com.renvitix.lvcheng.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * @Description: 绑定邮箱
 */

public class AccreditEmailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back;
    private EditText tvAccreditEmail;
    private EditText tvAccreditEmailValidateCode;
    private Button btnAccreditEmailSend;
    private Button btnAccreditEmailSubmit;
    /**
     * Account kind sent to both the existence lookup and the bind request.
     */
    private String type = "email";
    private ProgressBar pb_accredit_email;
    /**
     * Code returned by the server; null until requestVerification succeeds, and overwritten by
     * each later successful request.
     */
    private String validCode;
    /**
     * Seconds left on the send-button countdown; the handler counts it down and puts it back to 60
     * when it reaches zero.
     */
    private int recLen = 60;
    private EditText et_accredit_password;

    /**
     * Each message, whatever its what code, moves the countdown one step; the handler keeps
     * reposting itself every second until recLen hits zero.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (recLen > 0) {
                recLen--;
                // Queues the next tick one second later, so from 60 the button reads 59, 58 … 0
                // over about a minute, and the 61st message ends the loop.
                mHandler.sendEmptyMessageDelayed(999, 1000);
                btnAccreditEmailSend.setClickable(false);
                btnAccreditEmailSend.setText(recLen + "”后失效");
            } else if (recLen == 0) {
                // Zero reached: sending is re-enabled and recLen is reset so the next code request
                // gets a fresh 60-second run; no further message is queued here.
                btnAccreditEmailSend.setText("重新发送");
                btnAccreditEmailSend.setClickable(true);
                recLen = 60;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
    }

    private void initView() {
        setContentView(R.layout.activity_accredit_email);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tvAccreditEmail = (EditText) findViewById(R.id.accredit_email);
        tvAccreditEmailValidateCode = (EditText) findViewById(R.id.accredit_email_verify);
        btnAccreditEmailSend = (Button) findViewById(R.id.accredit_email_send);
        btnAccreditEmailSubmit = (Button) findViewById(R.id.accredit_email_submit);
        pb_accredit_email = (ProgressBar) findViewById(R.id.pb_accredit_email);
        et_accredit_password = (EditText) findViewById(R.id.et_accredit_password);
        // The password box is shown only when the stored isExistPassword flag equals "0"; any
        // other or missing value keeps it hidden.
        if(TextUtils.equals(SharePreferencesUtils.get("isExistPassword",""),"0")){
            et_accredit_password.setVisibility(View.VISIBLE);
        }else{
            et_accredit_password.setVisibility(View.GONE);
        }

    }

    private void initEvent() {
        tv_back.setOnClickListener(this);
        btnAccreditEmailSend.setOnClickListener(this);
        btnAccreditEmailSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.accredit_email_send:
                emailValidate();
                break;
            case R.id.accredit_email_submit:
                sendEmailValidate();
                break;
        }
    }

    /**
     * Runs the checks in order (address present, code present, code matches) and posts the bind
     * only if all pass, showing a toast for the first check that fails.
     */
    private void sendEmailValidate() {
        LogUtil.e("-------","---- email ===" + tvAccreditEmail.getText().toString());
        if (!TextUtils.isEmpty(tvAccreditEmail.getText().toString())) {
            if (!TextUtils.isEmpty(tvAccreditEmailValidateCode.getText().toString())) {
                // Until a code has been received validCode is null, and TextUtils.equals then
                // returns false for any typed text, so submission is refused; the address is not
                // compared with the one the code was sent to.
                if (TextUtils.equals(validCode, tvAccreditEmailValidateCode.getText().toString())) {
                    pb_accredit_email.setVisibility(View.VISIBLE);
                    // The password box text goes into the request whether or not the box is
                    // visible; the two empty strings fill other AccreditBean fields.
                    OkHttpUtils.postString()
                            .mediaType(API.mMediaType)
                            .url(API.baseUrl + API.userBind)
                            .content(new Gson().toJson(new AccreditBean(LvChengApplication.tokenId, SharePreferencesUtils.get("user_id", ""), type, tvAccreditEmail.getText().toString(), "", "" ,et_accredit_password.getText().toString()))).build().execute(new StringCallback() {
                        // Network failure only hides the progress bar, leaving the form as it was
                        // so the user can submit again.
                        @Override
                        public void onError(Call call, Exception e) {
                            LogUtil.e("e", String.valueOf(e.getMessage()));
                            pb_accredit_email.setVisibility(View.GONE);
                            ToastUtil.showToast("网络连接失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.e("response", response);
                            pb_accredit_email.setVisibility(View.GONE);
                            ReturnCodeBean returnCodeBean = JsonUtil.parseJsonToBean(response.toString(), ReturnCodeBean.class);
                            // Only server code "200" counts as success; any other code shows the
                            // server's message.
                            if ("200".equals(returnCodeBean.getResponseStat().getCode())) {
                                Intent intent = new Intent();
                                intent.putExtra("type", "邮箱");
                                intent.putExtra("account", tvAccreditEmail.getText().toString());
                                // Remembers the bound address under loginWay_email before leaving.
                                SharePreferencesUtils.save("loginWay_email", tvAccreditEmail.getText().toString());
                                intent.setClass(AccreditEmailActivity.this, AccreditSuccessActivity.class);
                                startActivity(intent);
                                // Closing this screen means going back from the success screen
                                // does not return to the form.
                                finish();
                            } else {
                                ToastUtil.showToast(returnCodeBean.getResponseStat().getMessage());
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast("请输入正确的验证码");
                }
            } else {
                ToastUtil.showToast("验证码不能为空");
            }
        } else {
            ToastUtil.showToast("邮箱不能为空");
        }
    }

    /**
     * Send-button path: only an address accepted by PhoneAndEmail.isEmail goes on to the server
     * lookup.
     */
    private void emailValidate() {
        String account = tvAccreditEmail.getText().toString();
        PhoneAndEmail phoneAndEmail = new PhoneAndEmail();
        boolean isEmails = PhoneAndEmail.isEmail(account);
        if (isEmails) {
            isUserExist(account);
        } else {
            ToastUtil.showToast("您输入的邮箱错误");
        }
    }

    /**
     * 判断用户是否存在
     * @param account
     */
    private void isUserExist(final String account) {
        pb_accredit_email.setVisibility(View.VISIBLE);
        OkHttpUtils.postString()
                .mediaType(API.mMediaType)
                .url(API.baseUrl + API.isAccountExist)
                .content(new Gson().toJson(new UserExistRequestBean(LvChengApplication.tokenId, SharePreferencesUtils.get("user_id", ""),
                        "1", AppConstant.AppPublic.VERSION, type, account))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                pb_accredit_email.setVisibility(View.GONE);
                ToastUtil.showToast("网络连接失败");
            }

            @Override
            public void onResponse(String response) {
                pb_accredit_email.setVisibility(View.GONE);
                UserExistReturnBean userExistReturnBean = JsonUtil.parseJsonToBean(response.toString(), UserExistReturnBean.class);
                // A null parse result or a non-"200" code just hides the progress bar with no
                // message.
                if (userExistReturnBean != null && TextUtils.equals(userExistReturnBean.getResponseStat().getCode(), "200")) {
                    // isExist "0" means the address is free, so the countdown starts and a code is
                    // requested; any other value tells the user the account exists.
                    if(TextUtils.equals(userExistReturnBean.getData().getIsExist(),"0")){
                        // Starts the countdown before the code request returns; recLen and any
                        // tick already queued are left as they are.
                        mHandler.sendEmptyMessage(998);
                        requestVerification(account);
                    }else{
                        ToastUtil.showToast("用户已存在");
                    }
                }
            }
        });
    }

    /**
     * Asks the server to send a code to the address, passing the stored user id, and keeps the
     * returned code for the submit check.
     */
    private void requestVerification(String acction) {
        OkHttpUtils.postString()
                .mediaType(API.mMediaType)
                .url(API.baseUrl + API.sendValidateCode)
                .content(new Gson().toJson(new LoginRequestBean("email", acction, LvChengApplication.tokenId, SharePreferencesUtils.get("user_id",""), "1", AppConstant.AppPublic.VERSION))).build().execute(new StringCallback() {
            // A failed request is only logged, so validCode keeps its previous value while the
            // countdown goes on.
            @Override
            public void onError(Call call, Exception e) {
                Log.e("e", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                ReturnCodeBean mReturnCodeBean = JsonUtil.parseJsonToBean(response.toString(), ReturnCodeBean.class);
                if ("200".equals(mReturnCodeBean.getResponseStat().getCode())) {
                    validCode = mReturnCodeBean.getData().getValidCode();
                } else {
                    ToastUtil.showToast(mReturnCodeBean.getResponseStat().getMessage().toString());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops queued ticks so the self-reposting countdown stops with the activity and no longer
        // touches its button.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
