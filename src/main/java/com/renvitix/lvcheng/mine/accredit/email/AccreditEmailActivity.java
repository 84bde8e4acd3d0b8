/*
 * Binds an email address to the logged-in user in three network steps driven through one Handler.
 * The send button checks the address format and asks the server whether the address is already
 * taken. A free address triggers a verification-code request plus a 60-second countdown on the
 * button. The submit button compares the typed code with the one returned and posts the bind. Each
 * request goes to HttpUtils.PostHttp with myHandler and a numeric code, and handleMessage switches
 * on those same codes (200, 300, 400, plus -200 and -300 for failures), with validCode and
 * mAccount carrying state between steps.
 */
package com.renvitix.lvcheng.mine.accredit.email;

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
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.login.activity.argument.LoginRequestBean;
import com.renvitix.lvcheng.login.activity.argument.UserExistRequestBean;
import com.renvitix.lvcheng.login.activity.bean.ReturnCodeBean;
import com.renvitix.lvcheng.login.activity.bean.UserExistReturnBean;
import com.renvitix.lvcheng.common.utils.NetWorkUtil;
import com.renvitix.lvcheng.login.activity.utils.PhoneAndEmail;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.mine.accredit.phone.AccreditBean;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;

public class AccreditEmailActivity extends BaseActivity {
    @BindView(R.id.btn_accredit_email_send)
    Button btnAccreditEmailSend;
    @BindView(R.id.btn_accredit_email_submit)
    Button btnAccreditEmailSubmit;
    @BindView(R.id.ll_accredit_email)
    LinearLayout llAccreditEmail;
    @BindView(R.id.cee_accredit_email_password)
    ContainsEmojiEditText ceeAccreditEmailPassword;
    @BindView(R.id.cee_accredit_email_email)
    ContainsEmojiEditText ceeAccreditEmailEmail;
    @BindView(R.id.cee_accredit_email_yzm)
    ContainsEmojiEditText ceeAccreditEmailYzm;
    @BindView(R.id.iv_back_title_web)
    ImageView ib_back;
    @BindView(R.id.tv_name_title_web)
    TextView tv_title;
    @BindView(R.id.tv_right_title)
    TextView tv_ok;
    @BindView(R.id.rl_bang_email)
    RelativeLayout rl_email;
    @BindView(R.id.ib_bang_email)
    ImageButton ib_email;
    /**
     * True while the password field masks its text; the eye button flips it together with the
     * transformation method and the icon.
     */
    private boolean isPassword = true;
    /**
     * Code from the send-code reply; it stays null until a 400 message arrives, so the submit
     * check fails until then.
     */
    private String validCode;
    /**
     * Sent as the account type in both the existence check and the bind request.
     */
    private String type = "email";
    /**
     * Seconds left on the countdown; ticks decrement it and it is reset to 60 on reaching zero, so
     * each new send starts a fresh 60-second run.
     */
    private int recLen = 60;
    /**
     * Address from the last existence check; the 300 reply uses it to request the code, so the
     * code goes to the checked address even if the field was edited meanwhile.
     */
    private String mAccount;
    /**
     * Built with the no-argument constructor while the activity is created, so messages run on
     * that thread and can touch views directly.
     */
    MyHandler myHandler = new MyHandler();

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Saves the address from the text field, not mAccount, to preferences, then closes
                // the screen.
                case 200: //用户绑定
                    SpUtil.save(Repository.LOGIN_USER_EMAIL, ceeAccreditEmailEmail.getText().toString());
                    ToastUtil.showToast("绑定成功");
                    finish();
                    break;
                case 300: //邮箱是否存在
                    String udata = (String) msg.obj;
                    // Only an isExist value of "0" counts as a free address; any other value shows
                    // the already-exists toast.
                    UserExistReturnBean.DataBean dataBean = JsonUtil.parseJsonToBean(udata, UserExistReturnBean.DataBean.class);
                    if (TextUtils.equals(dataBean.getIsExist(), "0")) {
                        myHandler.sendEmptyMessage(998);
                        // The code request goes out before the countdown starts; with recLen at 60
                        // the first branch runs, showing 59 and scheduling the first tick one
                        // second later.
                        requestVerification(mAccount);
                        if (recLen > 0) {
                            recLen--;
                            myHandler.sendEmptyMessageDelayed(999, 1000);
                            btnAccreditEmailSend.setClickable(false);
                            btnAccreditEmailSend.setText(recLen + "”后失效");
                        } else if (recLen == 0) {
                            btnAccreditEmailSend.setText("重新发送");
                            btnAccreditEmailSend.setClickable(true);
                            recLen = 60;
                        }
                    } else {
                        ToastUtil.showToast("用户已存在");
                    }
                    break;
                case 999: //倒计时
                    // Each tick reschedules itself one second later while time remains: from 59
                    // the text runs down to 0, then the next tick shows the resend text,
                    // re-enables the button and restores 60.
                    if (recLen > 0) {
                        recLen--;
                        myHandler.sendEmptyMessageDelayed(999, 1000);
                        btnAccreditEmailSend.setText(recLen + "”后失效");
                    } else {
                        btnAccreditEmailSend.setText("重新发送");
                        btnAccreditEmailSend.setClickable(true);
                        recLen = 60;
                    }
                    break;
                case 400: //发送验证码

                    String rdata = (String) msg.obj;
                    ReturnCodeBean.DataBean returnCodeBean = JsonUtil.parseJsonToBean(rdata, ReturnCodeBean.DataBean.class);
                    // Overwrites any earlier code, so only the most recent reply matches at
                    // submit.
                    validCode = returnCodeBean.getValidCode();
                    ToastUtil.showToast("发送成功!");
                    break;
                // Both failure codes carry a message string in obj, which is shown as is.
                case -200: //用户绑定失败
                case -300: //邮箱是否存在 请求失败
                    ToastUtil.showToast((String) msg.obj);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accredit_email);
        ButterKnife.bind(this);
        setTitleBtn("邮箱绑定");
        // The right-hand title text is not used on this screen.
        tv_ok.setVisibility(View.GONE);
        setTransparentState(llAccreditEmail);
        // initData must follow the bind call, since it sets visibility on a bound view.
        initData();
        initClick();

    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks and unhandled replies so none reach the views after the
        // activity is gone.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initData() {
        // Shows the password row only when the stored flag is "0"; a missing value defaults to
        // empty and hides it.
        if (TextUtils.equals(SpUtil.get(Repository.LOGIN_USER_ISPASSWORD, ""), "0")) {
            rl_email.setVisibility(View.VISIBLE);
        } else {
            rl_email.setVisibility(View.GONE);
        }
    }

    private void initClick() {
        btnAccreditEmailSend.setOnClickListener(new View.OnClickListener() { // 发送或者重新发送
            @Override
            public void onClick(View v) {
                // Both buttons check connectivity first and only show a toast when offline.
                if (NetWorkUtil.isNetOpen(AccreditEmailActivity.this)) {
                    emailValidate();
                } else {
                    ToastUtil.showToast("网络异常,请检查网络!");
                }

            }
        });
        btnAccreditEmailSubmit.setOnClickListener(new View.OnClickListener() { // 提交
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.isNetOpen(AccreditEmailActivity.this)) {
                    sendEmailValidate();
                } else {
                    ToastUtil.showToast("网络异常,请检查网络!");
                }


            }
        });
        // OnClickTimeListener routes taps to onNoDoubleClick, so the toggle lives in that
        // override.
        ib_email.setOnClickListener(new OnClickTimeListener() { //控制明文密文,密码显示
            @Override
            protected void onNoDoubleClick(View v) {
                if (isPassword) {
                    // HideReturnsTransformationMethod shows the typed characters in plain text.
                    ceeAccreditEmailPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ib_email.setImageResource(R.mipmap.pwnosee);
                    isPassword = false;
                } else {
                    ceeAccreditEmailPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ib_email.setImageResource(R.mipmap.pwsee);
                    isPassword = true;
                }
            }
        });
    }

    private void emailValidate() {
        String account = ceeAccreditEmailEmail.getText().toString();
        // Empty and badly formed addresses stop here with a toast; only valid ones reach the
        // existence request.
        if (!TextUtils.isEmpty(account)) {
            new PhoneAndEmail();
            boolean isEmails = PhoneAndEmail.isEmail(account);
            if (isEmails) {
                isUserExist(account); // 验证邮箱是否存在
            } else {
                ToastUtil.showToast("您输入的邮箱错误");
            }
        } else {
            ToastUtil.showToast("邮箱不能为空");
        }
    }

    private void isUserExist(String account) { // 发送请求验证用户是否存在
        UserExistRequestBean userExistRequestBean = new UserExistRequestBean(Repository.getTokenId(MyApplication.getAppContent()),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), "1", "2.0.3", type, account);
        // Stored before posting so the 300 reply can use it.
        mAccount = account;
        HttpUtils.PostHttp(userExistRequestBean, API.isAccountExist, myHandler, 300);

    }

    private void requestVerification(String acction) { // 发送验证码
        LoginRequestBean loginRequestBean = new LoginRequestBean("email", acction, Repository.getTokenId(MyApplication.getAppContent()), SpUtil.get(Repository.LOGIN_USER_ID, ""),
                "1", "2.0.3");
        // The reply arrives as code 400, whose case stores validCode.
        HttpUtils.PostHttp(loginRequestBean, API.sendValidateCode, myHandler, 400);
    }

    private void sendEmailValidate() {//邮箱绑定接口
        if (!TextUtils.isEmpty(ceeAccreditEmailEmail.getText().toString())) {
            if (!TextUtils.isEmpty(ceeAccreditEmailYzm.getText().toString())) {
                // TextUtils.equals treats null and any text as unequal, so without a prior code
                // reply every typed code is rejected.
                if (TextUtils.equals(validCode, ceeAccreditEmailYzm.getText().toString())) {
                    AccreditBean accreditBean = new AccreditBean(Repository.getTokenId(MyApplication.getAppContent()),
                            SpUtil.get(Repository.LOGIN_USER_ID, ""), type, ceeAccreditEmailEmail.getText().toString(), "", "", ceeAccreditEmailPassword.getText().toString());
                    // The handler's 200 case saves the address and finishes, and its -200 case
                    // shows the message in obj.
                    HttpUtils.PostHttp(accreditBean, API.userBind, myHandler, 200);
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
}
