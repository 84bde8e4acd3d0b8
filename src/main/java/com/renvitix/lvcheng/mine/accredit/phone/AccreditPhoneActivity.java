/*
 * Lets the logged-in user bind a phone number through three server calls whose replies all come
 * back to one Handler. Tapping send first asks the server whether the number is already an account
 * (what 300). Only when it is not does the handler start a 60-second countdown on the send button
 * and request an SMS code (what 400), storing the code that comes back. Submit checks the entered
 * code against that stored code on the device, asks for a password if the password row is shown,
 * then posts the bind request (what 200). On success the number is saved to preferences and the
 * screen closes.
 */
package com.renvitix.lvcheng.mine.accredit.phone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.login.activity.argument.LoginRequestBean;
import com.renvitix.lvcheng.login.activity.argument.UserExistRequestBean;
import com.renvitix.lvcheng.login.activity.bean.ReturnCodeBean;
import com.renvitix.lvcheng.login.activity.bean.UserExistReturnBean;
import com.renvitix.lvcheng.common.utils.NetWorkUtil;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;

/**
 * description：绑定手机号
 */
public class AccreditPhoneActivity extends BaseActivity {

    @BindView(R.id.iv_back_title_web)
    ImageView iv_back;
    @BindView(R.id.tv_name_title_web)
    TextView tv_title;
    @BindView(R.id.tv_right_title)
    TextView tv_ok;

    @BindView(R.id.accredit_phone)
    ContainsEmojiEditText et_phone;

    @BindView(R.id.accredit_phone_verify)
    ContainsEmojiEditText et_yzm;

    @BindView(R.id.accredit_phone_send)
    Button btn_send_yzm;

    @BindView(R.id.et_accredit_password)
    ContainsEmojiEditText et_password;

    @BindView(R.id.accredit_phone_submit)
    Button btn_ok;

    @BindView(R.id.ll_accredit_phone)
    LinearLayout llAccreditPhone;

    @BindView(R.id.rl_bang_phone)
    RelativeLayout rl_phone;

    @BindView(R.id.ib_bang_phone)
    ImageButton ib_phone;

    /**
     * Code returned by the send-code reply. It stays null until that reply arrives, so
     * TextUtils.equals fails and submit reports a wrong code.
     */
    private String validCode;

    /**
     * Number whose code is being requested; the handler reads it when the existence check passes.
     */
    private String mAccount;

    /**
     * True while the password field is masked; flipped by each tap on ib_phone.
     */
    private boolean isPassword = true;
    /**
     * Account kind sent with both the existence check and the bind request.
     */
    private String type = "phone";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accredit_phone);
        ButterKnife.bind(this);
        setTitleBtn("绑定手机号");
        tv_ok.setVisibility(View.GONE);
        setTransparentState(llAccreditPhone);
        initData();
        initClick();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks and replies so the handler does not touch views after the
        // activity is gone.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initData() {
        // The password row is shown only when the stored flag is exactly "0". A missing value
        // (default "") hides it, and then submit asks for no password.
        String apply = SpUtil.get(Repository.LOGIN_USER_ISPASSWORD, "");
        if (TextUtils.equals(apply, "0")) {
            rl_phone.setVisibility(View.VISIBLE);
        } else {
            rl_phone.setVisibility(View.GONE);
        }
    }

    private void initClick() {
        btn_send_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network this tap does nothing and shows no toast, unlike submit.
                boolean netOpen = NetWorkUtil.isNetOpen(AccreditPhoneActivity.this);
                if (netOpen) {
                    sendPhoneValidate();
                }
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean netOpen = NetWorkUtil.isNetOpen(AccreditPhoneActivity.this);
                if (netOpen) {
                    accreditPhoneCommit();
                } else {
                    ToastUtil.showToast("网络异常,请检查网络!");
                }

            }
        });

        ib_phone.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Swaps between plain and masked text and shows the matching eye icon.
                if (isPassword) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ib_phone.setImageResource(R.mipmap.pwnosee);
                    isPassword = false;
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ib_phone.setImageResource(R.mipmap.pwsee);
                    isPassword = true;
                }
            }
        });
    }

    private void sendPhoneValidate() {
        String account = et_phone.getText().toString();
        // An empty number, or one that CommonUtils.isMobileNO rejects, stops here with a toast;
        // only a valid number goes on to the existence check.
        if (!TextUtils.isEmpty(account)) {
            boolean b = CommonUtils.isMobileNO(account);
            if (b) {
                isUserExist(account);
                mAccount = account;
            } else {
                ToastUtil.showToast("您输入的手机号错误");
            }
        } else {
            ToastUtil.showToast("手机号不能为空");
        }

    }


    private void isUserExist(String account) {
        UserExistRequestBean userExistRequestBean = new UserExistRequestBean(Repository.getTokenId(MyApplication.getAppContent()),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), "1", "2.0.3",
                type, account);
        HttpUtils.PostHttp(userExistRequestBean, API.isAccountExist, myHandler, 300);
    }

    private void requestVerification(String acction) {
        // Asks the server to send a code to the number; the reply comes back as what 400.
        LoginRequestBean loginRequestBean = new LoginRequestBean("phone", acction, Repository.getTokenId(MyApplication.getAppContent()), "", "1", "2.0.3");
        HttpUtils.PostHttp(loginRequestBean, API.sendValidateCode, myHandler, 400);
    }

    /**
     * 验证手机号
     */
    private void accreditPhoneCommit() {
        if (!TextUtils.isEmpty(et_phone.getText().toString())) {
            if (!TextUtils.isEmpty(et_yzm.getText().toString())) {
                // The code is checked on the device against the one returned by the send-code
                // reply.
                if (TextUtils.equals(validCode, et_yzm.getText().toString())) {
                    // A password is required only when initData showed the password row; otherwise
                    // passWord keeps its initial empty string.
                    if (rl_phone.getVisibility() == View.VISIBLE) {
                        passWord = et_password.getText().toString();
                        if (!TextUtils.isEmpty(passWord)) {
                            netWork();
                        } else
                            ToastUtil.showToast("密码不能为空");
                    } else {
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
     * Password sent with the bind request; empty unless the password row was shown and filled in.
     */
    private String passWord = "";

    private void netWork() {
        AccreditBean accreditBean = new AccreditBean(Repository.getTokenId(MyApplication.getAppContent()),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), type, et_phone.getText().toString(), "", "", passWord);
        HttpUtils.PostHttp(accreditBean, API.userBind, myHandler, 200);
    }

    MyHandler myHandler = new MyHandler();

    /**
     * Seconds left in the resend countdown; set back to 60 when it ends or when a new code is
     * requested.
     */
    private int recLen = 60;

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each 999 tick takes one second off, posts itself again after 1000 ms and shows the
            // time left on the disabled button, so the first tick turns 60 into 59. After 60 ticks
            // recLen is 0. The next tick then re-enables the button, shows the resend text and
            // resets to 60 without posting again, which ends the loop.
            if (msg.what == 999 && recLen > 0) {
                recLen--;
                myHandler.sendEmptyMessageDelayed(999, 1000);
                btn_send_yzm.setClickable(false);
                btn_send_yzm.setText(recLen + "”后失效");
            } else if (msg.what == 999 && recLen == 0) {
                btn_send_yzm.setText("重新发送");
                btn_send_yzm.setClickable(true);
                recLen = 60;
            }
            // 999 ticks also reach this switch but match no case.
            String urd;
            switch (msg.what) {
                case 300:
                    urd = (String) msg.obj;
                    UserExistReturnBean.DataBean dataBean = JsonUtil.parseJsonToBean(urd, UserExistReturnBean.DataBean.class);
                    // "0" means the server does not know the number as an account. Any running
                    // countdown is cancelled and restarted at 60 before the code is requested.
                    if (TextUtils.equals(dataBean.getIsExist(), "0")) {
                        myHandler.removeMessages(999);
                        recLen = 60;
                        myHandler.sendEmptyMessage(999);
                        requestVerification(mAccount);
                    } else {
                        ToastUtil.showToast("用户已存在");
                    }
                    break;
                case 200:
                    // Bind succeeded: the number now in the field is stored as the user's phone
                    // before the screen closes.
                    SpUtil.save(Repository.LOGIN_USER_PHONE, et_phone.getText().toString());
                    AccreditPhoneActivity.this.finish();
                    break;
                case 400:
                    //获取验证码

                    String  rdata = (String) msg.obj;
                    ReturnCodeBean.DataBean returnCodeBean = JsonUtil.parseJsonToBean(rdata, ReturnCodeBean.DataBean.class);
                    // Kept for the on-device comparison in accreditPhoneCommit.
                    validCode = returnCodeBean.getValidCode();
                    ToastUtil.showToast("发送成功!");
                    break;
                // Both negative codes carry a text in msg.obj, which is shown as is.
                case -200:
                case -300:
                    ToastUtil.showToast((String) msg.obj);
                    break;
            }
        }
    }
}
