/*
 * Binds a mobile number to the logged-in account. The number is checked for format and confirmed
 * with the server as unregistered, then a code is requested and its value returned to the app, and
 * the bind is posted once the typed code matches. Both the returned code and the number it was
 * sent to are kept, so the submit check fails if the number is edited after the code arrives. A
 * Handler runs a 60-second countdown on the send button, restarted from 60 on each accepted send.
 * When the password box is shown a password is required, and success saves the number and opens
 * AccreditSuccessActivity.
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
import com.renvitix.lvcheng.utils.CommonUtils;
import com.renvitix.lvcheng.utils.JsonUtil;
import com.renvitix.lvcheng.utils.LogUtil;
import com.renvitix.lvcheng.utils.SharePreferencesUtils;
import com.renvitix.lvcheng.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * @Description: 绑定手机号
 */

public class AccreditPhoneActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back;
    private EditText tvAccreditPhone;
    private EditText tvAccreditPhoneValidateCode;
    private Button btnAccreditPhoneSend;
    private Button btnAccreditPhoneSubmit;
    private String type = "phone";
    private ProgressBar pb_accredit_phone;
    private EditText et_accredit_password;
    private String validCode;
    /**
     * Number the current validCode was issued for; it is set in the same step as validCode so the
     * pair describes one request.
     */
    private String validPhone;
    private int recLen = 60;
    /**
     * One-second countdown: each message, whatever its what code, moves recLen down one and
     * reposts until zero, then re-enables the button and resets recLen to 60.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (recLen > 0) {
                recLen--;
                mHandler.sendEmptyMessageDelayed(999, 1000);
                btnAccreditPhoneSend.setClickable(false);
                btnAccreditPhoneSend.setText(recLen + "”后失效");
            } else if (recLen == 0) {
                btnAccreditPhoneSend.setText("重新发送");
                btnAccreditPhoneSend.setClickable(true);
                recLen = 60;
            }
        }
    };
  /**
   * Password sent with the bind; stays empty while the password box is hidden.
   */
  private String passWord ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting countdown so it does not outlive the activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        setContentView(R.layout.activity_accredit_phone);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tvAccreditPhone = (EditText) findViewById(R.id.accredit_phone);
        tvAccreditPhoneValidateCode = (EditText) findViewById(R.id.accredit_phone_verify);
        btnAccreditPhoneSend = (Button) findViewById(R.id.accredit_phone_send);
        btnAccreditPhoneSubmit = (Button) findViewById(R.id.accredit_phone_submit);
        pb_accredit_phone = (ProgressBar) findViewById(R.id.pb_accredit_phone);
        et_accredit_password = (EditText) findViewById(R.id.et_accredit_password);
    }

    private void initEvent() {
        tv_back.setOnClickListener(this);
        btnAccreditPhoneSend.setOnClickListener(this);
        btnAccreditPhoneSubmit.setOnClickListener(this);
        // The password box appears only when the stored isExistPassword flag equals "0".
        if(TextUtils.equals(SharePreferencesUtils.get("isExistPassword",""),"0")){
            et_accredit_password.setVisibility(View.VISIBLE);
        }else{
            et_accredit_password.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.accredit_phone_send:
                sendPhoneValidate();
                break;
            case R.id.accredit_phone_submit:
                accreditPhoneCommit();
                break;
        }
    }

    private void accreditPhoneCommit() {
        if (!TextUtils.isEmpty(tvAccreditPhone.getText().toString())) {
            if (!TextUtils.isEmpty(tvAccreditPhoneValidateCode.getText().toString())) {
                // Both must match, so a code received for one number cannot bind a different one;
                // before any code arrives both fields are null and every attempt is rejected.
                if (TextUtils.equals(validCode, tvAccreditPhoneValidateCode.getText().toString())
                        && TextUtils.equals(validPhone, tvAccreditPhone.getText().toString())) {
                    // Visibility decides whether a password is required; with the box hidden the
                    // check is skipped and passWord keeps its earlier value, initially empty.
                    if(et_accredit_password.getVisibility() ==View.VISIBLE){
                        passWord = et_accredit_password.getText().toString();
                        if(!TextUtils.isEmpty(passWord)){
                            netWork();
                        }else{
                            ToastUtil.showToast("密码不能为空");
                        }
                    }else{
                        netWork();
                    }
                } else {
                    ToastUtil.showToast("请输入正确的验证码");
                }
            } else {
                ToastUtil.showToast("验证码不能为空");
            }
        } else {
            ToastUtil.showToast("手机号不能为空");
        }
    }

    /**
     * Posts the bind with the token, stored user id, type "phone", the typed number and passWord,
     * then handles the reply in the callback.
     */
    private void netWork() {
        pb_accredit_phone.setVisibility(View.VISIBLE);
        OkHttpUtils.postString()
                .mediaType(API.mMediaType)
                .url(API.baseUrl + API.userBind)
                .content(new Gson().toJson(new AccreditBean(LvChengApplication.tokenId, SharePreferencesUtils.get("user_id", ""), type, tvAccreditPhone.getText().toString(), "", "",passWord))).build().execute(new StringCallback() {
            // Network failure only hides the progress bar and shows a retry message; the entered
            // values stay.
            @Override
            public void onError(Call call, Exception e) {
                pb_accredit_phone.setVisibility(View.GONE);
                LogUtil.e("e", String.valueOf(e.getMessage()));
                ToastUtil.showToast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                pb_accredit_phone.setVisibility(View.GONE);
                LogUtil.e("response", response);
                ReturnCodeBean returnCodeBean = JsonUtil.parseJsonToBean(response.toString(), ReturnCodeBean.class);
                // Success is server code "200" only: the number is saved under loginWay_phone and
                // the success screen opens, while any other code shows the server's message.
                if ("200".equals(returnCodeBean.getResponseStat().getCode())) {
                    Intent intent = new Intent();
                    intent.putExtra("type", "手机号");
                    intent.putExtra("account", tvAccreditPhone.getText().toString());
                    SharePreferencesUtils.save("loginWay_phone", tvAccreditPhone.getText().toString());
                    intent.setClass(AccreditPhoneActivity.this, AccreditSuccessActivity.class);
                    startActivity(intent);
                    // Finishing removes the form from the back stack.
                    finish();
                } else {
                    ToastUtil.showToast(returnCodeBean.getResponseStat().getMessage());
                }
            }
        });
    }

    /**
     * Send-button path: numbers rejected by CommonUtils.isMobileNO never reach the server.
     */
    private void sendPhoneValidate() {
        String account = tvAccreditPhone.getText().toString();
        boolean b = CommonUtils.isMobileNO(account);
        if (b) {
            isUserExist(account);
        } else {
            ToastUtil.showToast("您输入的手机号错误");
        }
    }

    private void isUserExist(final String account) {
        pb_accredit_phone.setVisibility(View.VISIBLE);
        OkHttpUtils.postString()
                .mediaType(API.mMediaType)
                .url(API.baseUrl + API.isAccountExist)
                .content(new Gson().toJson(new UserExistRequestBean(LvChengApplication.tokenId, SharePreferencesUtils.get("user_id", ""),
                        "1", AppConstant.AppPublic.VERSION, type, account))).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                pb_accredit_phone.setVisibility(View.GONE);
                ToastUtil.showToast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                pb_accredit_phone.setVisibility(View.GONE);
                UserExistReturnBean userExistReturnBean = JsonUtil.parseJsonToBean(response.toString(), UserExistReturnBean.class);
                // Nothing is shown when parsing returns null or the code is not "200"; only the
                // progress bar is hidden.
                if (userExistReturnBean != null && TextUtils.equals(userExistReturnBean.getResponseStat().getCode(), "200")) {
                    if(TextUtils.equals(userExistReturnBean.getData().getIsExist(),"0")){
                        // Clears any tick already queued and resets recLen before sending the
                        // first one, so a repeated send starts a single fresh 60-second run
                        // instead of two interleaved ones.
                        mHandler.removeMessages(999);
                        recLen = 60;
                        mHandler.sendEmptyMessage(999);
                        // The countdown is already running when the code is requested, so it keeps
                        // going even if this request fails.
                        requestVerification(account);
                    }else{
                        ToastUtil.showToast("用户已存在");
                    }

                }
            }
        });
    }

    /**
     * The code request carries an empty user id; on "200" the returned code and this number are
     * stored together for the submit check.
     */
    private void requestVerification(final String acction) {
        OkHttpUtils.postString()
                .mediaType(API.mMediaType)
                .url(API.baseUrl + API.sendValidateCode)
                .content(new Gson().toJson(new LoginRequestBean("phone", acction, LvChengApplication.tokenId, "", "1", AppConstant.AppPublic.VERSION))).build().execute(new StringCallback() {
            // Failure is only logged; the previous validCode and validPhone stay in force.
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
                    validPhone = acction;
                } else {
                    ToastUtil.showToast(mReturnCodeBean.getResponseStat().getMessage().toString());
                }
            }
        });
    }

}
