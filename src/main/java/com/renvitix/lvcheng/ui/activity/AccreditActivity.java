/*
 * Shows which phone, email, WeChat and Weibo identities are bound to the account, read from
 * SharePreferencesUtils, and lets the user bind more. Phone and email open their own bind
 * activities. WeChat and Weibo go through UMShareAPI: doOauthVerify, then getPlatformInfo, then a
 * userBind POST whose success stores the display name and updates the row. isWeixin is set before
 * each auth and tells the shared umListener which platform's profile map to read. initData runs
 * from onCreate and again from onStart, so stored values are re-read whenever the screen becomes
 * visible.
 */
package com.renvitix.lvcheng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.bean.ReturnCodeBean;
import com.renvitix.lvcheng.bean.ThirdRequestBean;
import com.renvitix.lvcheng.global.AppConstant;
import com.renvitix.lvcheng.global.LvChengApplication;
import com.renvitix.lvcheng.http.API;
import com.renvitix.lvcheng.utils.JsonUtil;
import com.renvitix.lvcheng.utils.LogUtil;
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
 * Handles all of its own clicks through onClick, keyed by view id.
 */
public class AccreditActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ib_back;
    private TextView tv_action_title;
    private RelativeLayout accreditPhoneLayout;//手机号
    private TextView accreditPhoneView;
    private RelativeLayout accreditEmailLayout; //邮箱
    private TextView accreditEmailView;
    private RelativeLayout accreditWeixinLayout;//微信
    private TextView accreditWeixinView;
    private RelativeLayout accreditWeiboLayout;//微博
    private TextView accreditWeiboView;
    private ProgressBar pb_accredit;//加载框

    /**
     * Obtained in initView; onActivityResult forwards results to it so that the auth callbacks
     * arrive.
     */
    private UMShareAPI mShareAPI;
    private SHARE_MEDIA platform;
    /**
     * A field rather than a callback argument, because umListener serves both platforms and reads
     * this in its nested profile callback.
     */
    private boolean isWeixin = true;//判断是微信还是微博认证，true:微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initEvent and initData use the views it finds. onStart
        // then calls initData again, so on first launch it runs twice.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_accredit);
        mShareAPI = UMShareAPI.get(this);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_action_title = (TextView) findViewById(R.id.tv_action_title);
        tv_action_title.setText("授权绑定");

        accreditPhoneLayout = (RelativeLayout) findViewById(R.id.accredit_phone_layout);
        // Each text view is looked up inside its own row layout rather than in the whole window.
        accreditPhoneView = (TextView) accreditPhoneLayout.findViewById(R.id.user_accredit_phone);
        accreditEmailLayout = (RelativeLayout) findViewById(R.id.accredit_email_layout);
        accreditEmailView = (TextView) accreditEmailLayout.findViewById(R.id.user_accredit_eamil);
        accreditWeixinLayout = (RelativeLayout) findViewById(R.id.accredit_weixin_layout);
        accreditWeixinView = (TextView) accreditWeixinLayout.findViewById(R.id.user_accredit_weixin);
        accreditWeiboLayout = (RelativeLayout) findViewById(R.id.accredit_weibo_layout);
        accreditWeiboView = (TextView) accreditWeiboLayout.findViewById(R.id.user_accredit_weibo);

        pb_accredit = (ProgressBar) findViewById(R.id.pb_accredit);
    }

    private void initData() {
        // Each row shows the stored value, or the 未绑定 text when the preference is missing or
        // empty.
        if (!TextUtils.isEmpty(SharePreferencesUtils.get("loginWay_phone", ""))) {
            accreditPhoneView.setText(SharePreferencesUtils.get("loginWay_phone", ""));
        } else {
            accreditPhoneView.setText("未绑定");
        }

        if (!TextUtils.isEmpty(SharePreferencesUtils.get("loginWay_email", ""))) {
            accreditEmailView.setText(SharePreferencesUtils.get("loginWay_email", ""));
        } else {
            accreditEmailView.setText("未绑定");
        }

        if (!TextUtils.isEmpty(SharePreferencesUtils.get("weixinName", ""))) {
            accreditWeixinView.setText(SharePreferencesUtils.get("weixinName", ""));
        } else {
            accreditWeixinView.setText("未绑定");
        }

        if (!TextUtils.isEmpty(SharePreferencesUtils.get("weiboName", ""))) {
            accreditWeiboView.setText(SharePreferencesUtils.get("weiboName", ""));
        } else {
            accreditWeiboView.setText("未绑定");
        }

        // Must come after initEvent, because setOnClickListener makes a view clickable again; with
        // this order the row of the current login way stays locked.
        isClickType();
    }

    /**
     * 当前登录方式对应的绑定项不能点击
     */
    private void isClickType() {
        // The values phone, email, weixin and weibo each lock one row. Any other value, including
        // empty, leaves all four rows clickable.
        String isType = SharePreferencesUtils.get("registerTag", "");
        if (TextUtils.equals("phone", isType)) {
            //当前为手机号登录
            accreditPhoneLayout.setClickable(false);
        } else if (TextUtils.equals("email", isType)) {
            //当前为邮箱登录
            accreditEmailLayout.setClickable(false);
        } else if (TextUtils.equals("weixin", isType)) {
            //当前为微信登录
            accreditWeixinLayout.setClickable(false);
        } else if (TextUtils.equals("weibo", isType)) {
            //当前为微博登录
            accreditWeiboLayout.setClickable(false);
        }
    }

    private void initEvent() {
        ib_back.setOnClickListener(this);
        accreditPhoneLayout.setOnClickListener(this);
        accreditEmailLayout.setOnClickListener(this);
        accreditWeixinLayout.setOnClickListener(this);
        accreditWeiboLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accredit_phone_layout:
                checkBindPhoneAccredit();//手机号绑定
                break;
            case R.id.accredit_email_layout:
                checkBindEmailAccredit();//邮箱链接
                break;
            case R.id.accredit_weixin_layout:
                // Disabled to block repeat taps while WeChat auth is in progress. It is re-enabled
                // only on an auth or profile error or cancel, or on a bind network error, not
                // after a successful bind.
                accreditWeixinLayout.setEnabled(false);
                initWeiChatUmAPI();//微信链接
                break;
            case R.id.accredit_weibo_layout:
                initWeiBoUmAPI();//微博链接
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * 手机号绑定
     */
    private void checkBindPhoneAccredit() {
        startActivity(new Intent(getApplicationContext(), AccreditPhoneActivity.class));
    }

    /**
     * 邮箱绑定
     */
    private void checkBindEmailAccredit() {
        startActivity(new Intent(getApplicationContext(), AccreditEmailActivity.class));
    }

    /**
     * 微信、微博的授权登录回调
     */
    private UMAuthListener umListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Auth success alone does not bind. The profile is fetched next, and the bind request
            // is built from that profile map.
            mShareAPI.getPlatformInfo(AccreditActivity.this, platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // isWeixin holds the platform chosen by the last tap, since both platforms
                    // share this listener.
                    if (isWeixin) {
                        LogUtil.e("map", map.toString());
                        // For WeChat, unionid is sent as thirdId, openid as thirdTokenId, and
                        // nickname becomes the shown name.
                        userBindWeixin("weixin", map.get("unionid"), map.get("openid"), map.get("nickname"));
                    } else {
                        LogUtil.e("map", map.toString());
                        map.keySet();
                        // For Weibo, the profile is a JSON string under the result key, parsed
                        // into WeiboData. The status id is sent as thirdId, the user id as
                        // thirdTokenId, and the name becomes the shown name; a null status throws
                        // here.
                        String result = map.get("result");
                        WeiboData weiboData = JsonUtil.parseJsonToBean(result, WeiboData.class);
                        userBindWeibo("weibo", String.valueOf(weiboData.getStatus().getId()), String.valueOf(weiboData.getId()), weiboData.getName());
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    accreditWeixinLayout.setEnabled(true);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    accreditWeixinLayout.setEnabled(true);
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // An auth failure or cancel at this stage re-enables the WeChat row.
            accreditWeixinLayout.setEnabled(true);
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            accreditWeixinLayout.setEnabled(true);
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 微信登录
     */
    private void initWeiChatUmAPI() {
        // Set before auth starts, so the nested profile callback reads the right platform.
        isWeixin = true;
        mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
        platform = SHARE_MEDIA.WEIXIN;
        // The outcome arrives later in umListener, delivered through the onActivityResult
        // forwarding below.
        mShareAPI.doOauthVerify(this, platform, umListener);
    }

    /**
     * 友盟--微博登录授权
     */
    private void initWeiBoUmAPI() {
        isWeixin = false;
        mShareAPI.isInstall(this, SHARE_MEDIA.SINA);
        platform = SHARE_MEDIA.SINA;
        mShareAPI.doOauthVerify(this, platform, umListener);
    }

    /**
     * 微信绑定请求网络
     * type = weixin
     *
     * @param thirdId      用户标识id
     * @param thirdTokenId 用户标识thirdId
     * @param weixin       绑定账号
     */
    private void userBindWeixin(String type, String thirdId, String thirdTokenId, final String weixin) {
        // Shown for the duration of the request and hidden in both onError and onResponse.
        pb_accredit.setVisibility(View.VISIBLE);

        // The body is a ThirdRequestBean built from the token, the stored user_id, the fixed
        // version, the type, the account name, an empty string, thirdId and thirdTokenId, in that
        // constructor order.
        OkHttpUtils.postString().mediaType(API.mMediaType).url(API.baseUrl + API.userBind)
                .content(new Gson().toJson(new ThirdRequestBean(LvChengApplication.tokenId, SharePreferencesUtils.get("user_id", ""), "1", AppConstant.AppPublic.VERSION, type, weixin, "", thirdId, thirdTokenId))).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The progress bar is hidden on error. getMessage may be null, so it is
                        // logged through String.valueOf.
                        pb_accredit.setVisibility(View.GONE);
                        LogUtil.e("e", String.valueOf(e.getMessage()));
                        accreditWeixinLayout.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("response", response);
                        pb_accredit.setVisibility(View.GONE);
                        ReturnCodeBean returnCodeBean = JsonUtil.parseJsonToBean(response.toString(), ReturnCodeBean.class);
                        // Only code 200 saves the name. The row then re-reads it from preferences,
                        // so it shows exactly what was stored. Any other code shows the server
                        // message as a toast.
                        if ("200".equals(returnCodeBean.getResponseStat().getCode())) {
                            SharePreferencesUtils.save("weixinName", weixin);
                            accreditWeixinView.setText(SharePreferencesUtils.get("weixinName", ""));
                        } else {
                            ToastUtil.showToast(returnCodeBean.getResponseStat().getMessage());
                        }
                    }
                });
    }

    /**
     * 微博绑定请求网络
     * type = weibo
     *
     * @param thirdId      用户标识id
     * @param thirdTokenId 用户标识thirdId
     * @param weibo        绑定账号
     */
    private void userBindWeibo(final String type, String thirdId, String thirdTokenId, final String weibo) {
        pb_accredit.setVisibility(View.VISIBLE);
        OkHttpUtils.postString().mediaType(API.mMediaType).url(API.baseUrl + API.userBind)
                .content(new Gson().toJson(new ThirdRequestBean(LvChengApplication.tokenId, SharePreferencesUtils.get("user_id", ""), "1", AppConstant.AppPublic.VERSION, type, weibo, "", thirdId, thirdTokenId))).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        pb_accredit.setVisibility(View.GONE);
                        LogUtil.e("e", String.valueOf(e.getMessage()));
                        accreditWeixinLayout.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        pb_accredit.setVisibility(View.GONE);
                        // The only caller passes weibo, so this branch runs on every response.
                        if (TextUtils.equals(type, "weibo")) {
                            ReturnCodeBean returnCodeBean = JsonUtil.parseJsonToBean(response.toString(), ReturnCodeBean.class);
                            if ("200".equals(returnCodeBean.getResponseStat().getCode())) {
                                SharePreferencesUtils.save("weiboName", weibo);
                                accreditWeiboView.setText(SharePreferencesUtils.get("weiboName", ""));
                            } else {
                                ToastUtil.showToast(returnCodeBean.getResponseStat().getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 授权完成后回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets UMShareAPI receive the result of the platform's auth screen so that it can call
        // umListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reads the stored values each time the activity becomes visible, for example after
        // returning from the phone or email bind screen.
        initData();
    }

}
