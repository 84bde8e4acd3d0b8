/*
 * Drives the login screen: an account plus password is checked, classified as email or mobile
 * number, and posted with an MD5 of the password to the login endpoint, or a WEIXIN or SINA
 * authorization runs through UMShareAPI, the profile is fetched, and that is posted to the same
 * endpoint. A response code of "200" sends the returned user data to parseLogin, which writes it
 * into SharePreferencesUtils, and then the activity finishes. The isWeixin flag is set before
 * authorization starts, and the single shared listener reads it to choose how to read the profile.
 * A touch outside a focused EditText hides the soft keyboard.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bean.HomeRegisterBean;
import com.renvitix.lvcheng.bean.HomeReturnBean;
import com.renvitix.lvcheng.bean.TposLoginBean;
import com.renvitix.lvcheng.global.AppConstant;
import com.renvitix.lvcheng.global.LvChengApplication;
import com.renvitix.lvcheng.http.API;
import com.renvitix.lvcheng.utils.JsonUtil;
import com.renvitix.lvcheng.utils.LogUtil;
import com.renvitix.lvcheng.utils.Md5Utils;
import com.renvitix.lvcheng.utils.PhoneAndEmail;
import com.renvitix.lvcheng.utils.SharePreferencesUtils;
import com.renvitix.lvcheng.utils.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * Registers itself as the click listener for every tappable view and routes each click by view id
 * in onClick.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ib_login_clear, ib_password;
    private EditText et_phone, et_password;
    private Button btn_register;
    private TextView btn_login, tv_forget, tv_wchat, tv_wb;
    private ProgressBar pb_gresbar;
    /**
     * True while the password field masks its text; each tap on ib_password flips it and swaps the
     * icon.
     */
    private boolean isPassword = true;
    private UMShareAPI mShareAPI;
    private SHARE_MEDIA platform;
    /**
     * Chooses the branch in the profile callback; initWeiChatUmAPI and initWeiBoUmAPI set it just
     * before doOauthVerify, so the branch matches the platform that was last started.
     */
    private boolean isWeixin = true;

    /**
     * Shared by both platforms: completing authorization starts a second request, getPlatformInfo,
     * and only that inner result sends anything to the login endpoint.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(final SHARE_MEDIA platform, int action, Map<String, String> data) {
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // The progress bar is shown here and hidden again in the server response
                    // callbacks of tposWeixinLogin and tposWeiboLogin.
                    pb_gresbar.setVisibility(View.VISIBLE);
                    if (isWeixin) {
                        LogUtil.e("map", map.toString());
                        // Fields are read from the WEIXIN profile map by key; a missing key yields
                        // null, which is passed on unchanged.
                        tposWeixinLogin("weixin", map.get("openid"), map.get("nickname"), map.get("sex"), map.get("headimgurl"), map.get("unionid"));
                    } else {
                        LogUtil.e("map", map.toString());
                        map.keySet();
                        // For SINA the profile comes as a JSON string under the "result" key and
                        // is parsed into WeiboData.
                        String result = map.get("result");
                        LogUtil.e("result", result);
                        WeiboData weiboData = JsonUtil.parseJsonToBean(result, WeiboData.class);
                        // s starts at 1; gender "w" keeps 1 and any other value sets 0, e.g. "m"
                        // gives 0, sent as "0"; an exception while reading the gender leaves s at
                        // 1.
                        int s = 1;
                        try {
                            if (TextUtils.equals(weiboData.getGender(), "w")) {
                                s = 1;
                            } else {
                                s = 0;
                            }
                        } catch (Exception e) {

                        }
                        // The status id goes in as thirdToken and the user id in the unionid slot;
                        // concatenating with "" turns both into strings.
                        tposWeiboLogin("weibo", weiboData.getStatus().getId() + "", weiboData.getName(), s + "", weiboData.getProfile_image_url(), weiboData.getId() + "");
                    }

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    // Re-enables the WEIXIN button that onClick disabled, so the user can try
                    // again.
                    tv_wchat.setEnabled(true);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    tv_wchat.setEnabled(true);
                }
            });
        }

        // Authorization failure or cancel only shows a toast; no profile request or login is made.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: it sets the content view and fills the view fields that
        // initData then dereferences.
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_login);
        // The same UMShareAPI instance serves both authorization methods and onActivityResult.
        mShareAPI = UMShareAPI.get(this);
        ib_password = (ImageButton) findViewById(R.id.ib_password);
        et_phone = (EditText) findViewById(R.id.et_phone);
        ib_login_clear = (ImageButton) findViewById(R.id.ib_login_clear);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_register = (Button) findViewById(R.id.btn_login_register);

        pb_gresbar = (ProgressBar) findViewById(R.id.pb_gresbar);
        // The login control is a TextView, not a Button, but is wired the same way.
        btn_login = (TextView) findViewById(R.id.btn_login_commit);
        tv_forget = (TextView) findViewById(R.id.tv_login_forget);
        tv_wchat= (TextView) findViewById(R.id.tv_wchat);
        tv_wb= (TextView) findViewById(R.id.tv_wb);
    }

    private void initData() {
        ib_login_clear.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        tv_wchat.setOnClickListener(this);
        tv_wb.setOnClickListener(this);
        ib_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_login_clear:
                // The clear button closes the screen; it does not clear any text.
                finish();
                break;
            case R.id.ib_password:
                if (isPassword) {
                    // HideReturnsTransformationMethod shows the password as plain text, and the
                    // icon changes to match.
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ib_password.setImageResource(R.mipmap.password_y);
                    isPassword = false;
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ib_password.setImageResource(R.mipmap.password_n);
                    isPassword = true;
                }
                break;
            case R.id.btn_login_commit:
                ifAccount();
                break;
            case R.id.btn_login_register:
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
                break;
            case R.id.tv_login_forget:
                startActivity(new Intent(getApplicationContext(), ForgetPasswordActivity.class));
                break;
            case R.id.tv_wchat:
                // Disabled so repeated taps cannot start a second WEIXIN flow. It is re-enabled on
                // profile error or cancel and on a network error from the login request.
                tv_wchat.setEnabled(false);
                initWeiChatUmAPI();
                break;
            case R.id.tv_wb:
                initWeiBoUmAPI();
                break;
            default:
                break;
        }
    }

    /**
     * Despite its name this starts a login: email is checked first, so input matching both
     * patterns is sent as "email"; input matching neither shows a toast and sends nothing.
     */
    private void userRegister() {
        PhoneAndEmail phoneAndEmail = new PhoneAndEmail();
        boolean isEmails = phoneAndEmail.isEmail(et_phone.getText().toString());
        boolean isPhone = phoneAndEmail.isMobile(et_phone.getText().toString());

        if (isEmails) {
            pb_gresbar.setVisibility(View.VISIBLE);
            setPhoneHttpUrl("email");
        } else if (isPhone) {
            pb_gresbar.setVisibility(View.VISIBLE);
            setPhoneHttpUrl("phone");
        } else {
            ToastUtil.showToast("请输入手机/邮箱正确的格式");
        }
    }

    //登录账号账号是否有效
    private void ifAccount() {
        // The account is checked before the password, so at most one toast appears; text made only
        // of spaces counts as filled.
        if (!et_phone.getText().toString().equals("")) {
            if (!et_password.getText().toString().equals("")) {
                userRegister();
            } else {
                ToastUtil.showToast("请输入密码");
            }
        } else {
            ToastUtil.showToast("请输入账号");
        }
    }

    /**
     * Serialises a HomeRegisterBean holding the token id, the account, the MD5 of the password and
     * the type ("email" or "phone") with Gson, then posts it as a string body to API.baseUrl +
     * API.login.
     */
    private void setPhoneHttpUrl(String type) {
        {
            String account = et_phone.getText().toString();
            OkHttpUtils.postString()
                    .mediaType(API.mMediaType)
                    .url(API.baseUrl + API.login)
                    .content(new Gson().toJson(new HomeRegisterBean(LvChengApplication.tokenId, "", "1", AppConstant.AppPublic.VERSION, account, Md5Utils.getMd5(et_password.getText().toString()), "", "", "", type, "", "", "")))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // Network failure hides the progress bar and leaves the screen open
                            // for another try.
                            pb_gresbar.setVisibility(View.GONE);
                            ToastUtil.showToast("登录失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.e("response", response.toString());
                            HomeReturnBean homeReturnBean = JsonUtil.parseJsonToBean(response.toString(), HomeReturnBean.class);
                            pb_gresbar.setVisibility(View.GONE);
                            // The status code is compared as the string "200"; any other code
                            // shows the server's message and keeps the activity open.
                            if (homeReturnBean.getResponseStat().getCode().equals("200")) {
                                HomeReturnBean.DataBean dataBean = homeReturnBean.getData();
                                parseLogin(dataBean);
                                finish();
                            } else {
                                ToastUtil.showToast(homeReturnBean.getResponseStat().getMessage());
                            }
                        }
                    });
        }
    }


    /**
     * Stores every field of the returned user under a fixed key, plus login=true. The saved
     * password is the text in the password field when the response arrives, not the MD5 sent to
     * the server; after a third-party login that text can be empty.
     */
    private void parseLogin(HomeReturnBean.DataBean dataBean) {
        SharePreferencesUtils.save("login", true);
        SharePreferencesUtils.save("user_id", dataBean.getId());
        SharePreferencesUtils.save("sex", dataBean.getSex());
        SharePreferencesUtils.save("nickName", dataBean.getNickName());
        SharePreferencesUtils.save("birthday", dataBean.getBirthday());
        SharePreferencesUtils.save("headUrl", dataBean.getHeadUrl());
        SharePreferencesUtils.save("headUrl240", dataBean.getHeadUrl240());
        SharePreferencesUtils.save("isBlack", dataBean.getIsBlack());
        SharePreferencesUtils.save("isAllow", dataBean.getIsAllow());
        SharePreferencesUtils.save("registerType", dataBean.getRegisterType());
        SharePreferencesUtils.save("passWord", et_password.getText().toString());
        SharePreferencesUtils.save("loginWay_phone", dataBean.getPhone());
        SharePreferencesUtils.save("loginWay_email", dataBean.getEmail());
        SharePreferencesUtils.save("weixinName", dataBean.getWeixinName());
        SharePreferencesUtils.save("weixinUserId", dataBean.getWeixinUserId());
        SharePreferencesUtils.save("weixinTokenId", dataBean.getWeixinTokenId());
        SharePreferencesUtils.save("weiboName", dataBean.getWeiboName());
        SharePreferencesUtils.save("weiboUserId", dataBean.getWeiboUserId());
        SharePreferencesUtils.save("weiboTokenId", dataBean.getWeiboTokenId());
        SharePreferencesUtils.save("isExistPassword", dataBean.getIsExistPassword());
        SharePreferencesUtils.save("type", dataBean.getType());
        SharePreferencesUtils.save("registerTag", dataBean.getRegisterTag());


    }

    private void initWeiChatUmAPI() {
        // Set before doOauthVerify because the listener reads isWeixin only later, when the
        // profile arrives.
        isWeixin = true;
        mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
        platform = SHARE_MEDIA.WEIXIN;
        mShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    private void initWeiBoUmAPI() {
        isWeixin = false;
        mShareAPI.isInstall(this, SHARE_MEDIA.SINA);
        platform = SHARE_MEDIA.SINA;
        mShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result of the platform's authorization activity to UMShareAPI so it can
        // report the outcome to umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On ACTION_DOWN the keyboard is hidden when the touch lands outside the focused EditText, and
     * the event is still dispatched as usual. Other actions go to the window first and fall back
     * to onTouchEvent when no view consumes them.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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

    /**
     * Builds the focused view's rectangle from getLocationInWindow and its size. Example: a view
     * at (20, 300) sized 400×100 gives right 420 and bottom 400, so a touch at (100, 350) returns
     * false and one at (100, 500) returns true. The comparisons are strict, so a touch exactly on
     * an edge counts as outside. A null view or one that is not an EditText returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {

                return false;
            } else {

                return true;
            }
        }

        return false;
    }


    private void tposWeixinLogin(String type, String thirdToken, String nickName, String sex, String headImg, String unionid) {
        // This TposLoginBean JSON is only logged; the request below sends a HomeRegisterBean.
        LogUtil.e("s",new Gson().toJson(new TposLoginBean(thirdToken, "","1", AppConstant.AppPublic.VERSION, nickName, sex, headImg, type,"", "", thirdToken)).toString());
        OkHttpUtils.postString()
                .mediaType(API.mMediaType)
                .url(API.baseUrl + API.login)
                .content(new Gson().toJson(new HomeRegisterBean(LvChengApplication.tokenId, "", "1", AppConstant.AppPublic.VERSION, "", "", nickName, sex, headImg, type, unionid, "", thirdToken)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // String.valueOf turns a null exception message into "null" rather than
                        // throwing.
                        LogUtil.e("e", String.valueOf(e.getMessage()));
                        tv_wchat.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        pb_gresbar.setVisibility(View.GONE);
                        LogUtil.e("response", response.toString());
                        HomeReturnBean homeReturnBean = JsonUtil.parseJsonToBean(response.toString(), HomeReturnBean.class);
                        // On "200" the user is saved before the activity finishes. Any other code
                        // shows no message, and the lines below still disable the button and
                        // finish the activity.
                        if (homeReturnBean.getResponseStat().getCode().equals("200")) {
                            HomeReturnBean.DataBean dataBean = homeReturnBean.getData();
                            parseLogin(dataBean);
                            finish();
                        }
                        tv_wchat.setEnabled(false);
                        finish();
                    }
                });
    }


    /**
     * type is final so the anonymous callback can read it; only a "weibo" type response is parsed.
     */
    private void tposWeiboLogin(final String type, String thirdToken, String nickName, String sex, String headImg, String unionid) {
        OkHttpUtils.postString()
                .mediaType(API.mMediaType)
                .url(API.baseUrl + API.login)
                .content(new Gson().toJson(new HomeRegisterBean(LvChengApplication.tokenId, "", "1", AppConstant.AppPublic.VERSION, "", "", nickName, sex, headImg, type, unionid, "", thirdToken)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e("e", String.valueOf(e.getMessage()));
                        // The network error path re-enables tv_wchat and leaves the progress bar
                        // visible.
                        tv_wchat.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        pb_gresbar.setVisibility(View.GONE);
                        if (TextUtils.equals(type, "weibo")) {
                            HomeReturnBean homeReturnBean = JsonUtil.parseJsonToBean(response.toString(), HomeReturnBean.class);
                            // A code other than "200" hides the progress bar but keeps the screen
                            // open and shows no message.
                            if (homeReturnBean.getResponseStat().getCode().equals("200")) {
                                HomeReturnBean.DataBean dataBean = homeReturnBean.getData();
                                parseLogin(dataBean);
                                finish();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Only calls the superclass; the activity releases nothing of its own here.
        super.onDestroy();
    }
}
