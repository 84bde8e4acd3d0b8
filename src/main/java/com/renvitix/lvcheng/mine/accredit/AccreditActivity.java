/*
 * Shows which login identities (phone, email, weixin, weibo) are bound to the current user and
 * lets the user add more. Bound values are read from SpUtil on creation and again on every
 * onStart, so coming back from the phone or email screens refreshes those rows. Tapping the weixin
 * or weibo row sets isWeixin and starts a Umeng OAuth flow. Its listener fetches the profile and
 * posts a bind request through HttpUtils. MyHandler treats what codes 200 and 300 as success and
 * -200 and -300 as failure. On success it saves mAccount, captured when the request was built, to
 * SpUtil and updates the row.
 */
package com.renvitix.lvcheng.mine.accredit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.login.activity.bean.WeiboData;
import com.renvitix.lvcheng.mine.accredit.email.AccreditEmailActivity;
import com.renvitix.lvcheng.mine.accredit.phone.AccreditPhoneActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class AccreditActivity extends BaseActivity {

    @BindView(R.id.tv_accred_chang_phone)
    TextView tvAccredChangPhone;
    @BindView(R.id.tv_accred_phone)
    TextView tvAccredPhone;
    @BindView(R.id.rl_accredit_phone)
    RelativeLayout rlAccreditPhone;
    @BindView(R.id.tv_accred_chang_email)
    TextView tvAccredChangEmail;
    @BindView(R.id.tv_accred_email)
    TextView tvAccredEmail;
    @BindView(R.id.rl_accredit_email)
    RelativeLayout rlAccreditEmail;
    @BindView(R.id.tv_accred_chang_weixin)
    TextView tvAccredChangWeixin;
    @BindView(R.id.tv_accred_weixin)
    TextView tvAccredWeixin;
    @BindView(R.id.rl_accredit_weixin)
    RelativeLayout rlAccreditWeixin;
    @BindView(R.id.tv_accred_chang_weibo)
    TextView tvAccredChangWeibo;
    @BindView(R.id.tv_accred_weibo)
    TextView tvAccredWeibo;
    @BindView(R.id.rl_accredit_weibo)
    RelativeLayout rlAccreditWeibo;

    /**
     * Set in initData, which onCreate calls before any click listener is attached, so the click
     * handlers can use it.
     */
    private UMShareAPI mShareAPI;
    private SHARE_MEDIA platform;
    /**
     * Tells the shared profile callback how to read its map: true for the weixin key names, false
     * for the weibo result JSON. It is set just before each OAuth flow starts and read when the
     * profile arrives, so it reflects the row tapped most recently.
     */
    private boolean isWeixin = true;
    @BindView(R.id.ll_accredit)
    LinearLayout llAccredit;
    /**
     * Name of the account most recently sent for binding; MyHandler saves it on success, so a
     * second bind started before the first reply overwrites it.
     */
    private String mAccount;
    /**
     * These four hold the status texts from the layout, captured in onCreate before initData can
     * replace them with a not-bound text, so a row can get them back once it is bound.
     */
    private CharSequence mPhoneStadaText;
    private CharSequence mEmailStadaText;
    private CharSequence mWeixinStadaText;
    private CharSequence mWeiboStadaText;
    /**
     * Shared by both OAuth flows; on success it requests the platform profile with a second
     * listener, and only that inner callback sends a bind request.
     */
    private UMAuthListener umListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            // The platform used here is the callback parameter passed back by the SDK, which
            // shadows the field of the same name.
            mShareAPI.getPlatformInfo(AccreditActivity.this, platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
                    // For weixin, unionid becomes thirdId and openid becomes thirdTokenId, and
                    // nickname becomes the account name shown in the row.
                    if (isWeixin) {
                        LogUtil.e("map", map.keySet().toString());
                        // 微信三方授权成功
                        userBindWeixin("weixin", map.get("unionid"), map.get("openid"), map.get("nickname"));
                    } else {
                        LogUtil.e("map", map.keySet().toString());
                        map.keySet();

                        // For weibo the profile arrives as a JSON string under result and is
                        // parsed into WeiboData; thirdId is the nested status id and thirdTokenId
                        // is the user id, so getStatus() must return a value here.
                        String s = map.get("result");
                        WeiboData weiboData = JsonUtil.parseJsonToBean(s, WeiboData.class);
                        // 微博三方授权成功
                        userBindWeibo("weibo", String.valueOf(weiboData.getStatus().getId()),
                                String.valueOf(weiboData.getId()), weiboData.getName());
                    }
                }

                // A failed or cancelled profile fetch ends here with no bind request and no
                // message to MyHandler.
                @Override
                public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int i) {

                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            // Only a failed authorisation step is reported to the user; a cancelled one is
            // ignored.
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {

        }
    };

    @BindView(R.id.tv_accred_phone_stada)
    TextView tvAccredPhoneStada;
    @BindView(R.id.tv_accred_email_stada)
    TextView tvAccredEmailStada;
    @BindView(R.id.tv_accred_weixin_stada)
    TextView tvAccredWeixinStada;
    @BindView(R.id.tv_accred_weibo_stada)
    TextView tvAccredWeiboStada;

    @BindView(R.id.iv_back_title_web)
    ImageView ib_back;
    @BindView(R.id.tv_name_title_web)
    TextView tv_title;
    @BindView(R.id.tv_right_title)
    TextView tv_ok;

    /**
     * A Handler built with no Looper uses the thread that creates the activity, the main thread,
     * so handleMessage may update the views.
     */
    MyHandler myHandler = new MyHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accredit);
        ButterKnife.bind(this);
        // Read before initData runs, because initData may overwrite these views with the not-bound
        // texts.
        mPhoneStadaText = tvAccredPhoneStada.getText();
        mEmailStadaText = tvAccredEmailStada.getText();
        mWeixinStadaText = tvAccredWeixinStada.getText();
        mWeiboStadaText = tvAccredWeiboStada.getText();
        setTitleBtn("授权绑定");
        tv_ok.setVisibility(View.GONE);
        setTransparentState(llAccredit);
        // onStart calls initData again, so on first launch the rows are filled twice from the same
        // stored values.
        initData();
        initClick();

    }

    /**
     * A non-empty stored value is shown in its row; for phone and email the captured status text
     * is also restored. An empty value clears the row and shows a not-bound text. In this file the
     * weixin and weibo status texts are restored only by MyHandler.
     */
    private void initData() {
        // The empty default means a missing key counts as not bound.
        if (!TextUtils.isEmpty(SpUtil.get(Repository.LOGIN_USER_PHONE, ""))) {
            tvAccredPhone.setText(SpUtil.get(Repository.LOGIN_USER_PHONE, ""));
            tvAccredPhoneStada.setText(mPhoneStadaText);
        } else {
            tvAccredPhone.setText("");
            tvAccredPhoneStada.setText("未绑定手机");
        }

        if (!TextUtils.isEmpty(SpUtil.get(Repository.LOGIN_USER_EMAIL, ""))) {
            tvAccredEmail.setText(SpUtil.get(Repository.LOGIN_USER_EMAIL, ""));
            tvAccredEmailStada.setText(mEmailStadaText);
        } else {
            tvAccredEmail.setText("");
            tvAccredEmailStada.setText("未绑定邮箱");
        }

        if (!TextUtils.isEmpty(SpUtil.get(Repository.LOGIN_USER_WECHAT_NAME, ""))) {
            tvAccredWeixin.setText(SpUtil.get(Repository.LOGIN_USER_WECHAT_NAME, ""));
        } else {
            tvAccredWeixin.setText("");
            tvAccredWeixinStada.setText("未绑定微信");
        }

        if (!TextUtils.isEmpty(SpUtil.get(Repository.LOGIN_USER_WEIBO_NAME, ""))) {
            tvAccredWeibo.setText(SpUtil.get(Repository.LOGIN_USER_WEIBO_NAME, ""));
        } else {
            tvAccredWeibo.setText("");
            tvAccredWeiboStada.setText("未绑定微博");
        }
        // Runs after the texts are set; it only ever disables a row and never enables one.
        isClickType();

        // Because onStart also calls initData, the Umeng instance is fetched again on each start.
        mShareAPI = UMShareAPI.get(this);
    }

    /**
     * 判断注册类型 是否可点击
     */
    public void isClickType() {
        // Only the row matching the stored registration type is made unclickable; any other value
        // leaves all four rows clickable.
        String isType = SpUtil.get(Repository.LOGIN_USER_REGISTERTAG, "");
        if (TextUtils.equals("phone", isType)) {
            rlAccreditPhone.setClickable(false);
        } else if (TextUtils.equals("email", isType)) {
            rlAccreditEmail.setClickable(false);
        } else if (TextUtils.equals("weixin", isType)) {
            rlAccreditWeixin.setClickable(false);
        } else if (TextUtils.equals("weibo", isType)) {
            rlAccreditWeibo.setClickable(false);
        }
    }

    /**
     * setOnClickListener also makes a view clickable, so in onCreate this undoes the row that the
     * initData call just before it disabled.
     */
    private void initClick() {
        rlAccreditPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 添加手机绑定
                checkBindPhoneAccredit();
            }
        });

        rlAccreditEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 添加邮箱绑定
                checkBindEmailAccredit();
            }
        });

        rlAccreditWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 添加微信绑定
                initWeiChatUmAPI();
            }
        });

        rlAccreditWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 添加微博绑定
                initWeiBoUmAPI();
            }
        });
    }

    /**
     * Phone and email binding happen on their own screens with no result returned; the rows
     * refresh when onStart runs on return.
     */
    private void checkBindPhoneAccredit() {
        Intent intent = new Intent(getApplicationContext(), AccreditPhoneActivity.class);
        startActivity(intent);
    }

    private void checkBindEmailAccredit() {
        Intent intent = new Intent(getApplicationContext(), AccreditEmailActivity.class);
        startActivity(intent);
    }

    /**
     * isWeixin must be set before doOauthVerify because umListener reads it only when the profile
     * arrives.
     */
    private void initWeiChatUmAPI() {
        isWeixin = true;
        boolean weixin = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
        this.platform = SHARE_MEDIA.WEIXIN;
        this.mShareAPI.doOauthVerify(this, this.platform, umListener);
    }

    private void initWeiBoUmAPI() {
        isWeixin = false;
        boolean sina = mShareAPI.isInstall(this, SHARE_MEDIA.SINA);
        this.platform = SHARE_MEDIA.SINA;
        this.mShareAPI.doOauthVerify(this, this.platform, umListener);
    }

    /**
     * 绑定 微信
     */
    private void userBindWeixin(String type, String thirdId, String thirdTokenId, String account) {
        // Both bind methods build the same request with an empty password and the account's stored
        // user id. They differ only in the what code given to HttpUtils, 200 here and 300 for
        // weibo, which picks the MyHandler case that saves the name.
        ThirdRequestBean thirdRequestBean = new ThirdRequestBean(Repository.getTokenId(MyApplication.getAppContent()),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), "1", "2.0.3", type, account, "", thirdId, thirdTokenId);
        mAccount = account;
        // mAccount is assigned before the request is posted, so it is already set when MyHandler
        // handles the reply.
        HttpUtils.PostHttp(thirdRequestBean, API.userBind, myHandler, 200);
    }

    /**
     * 绑定 微博
     */
    private void userBindWeibo(String type, String thirdId, String thirdTokenId, String account) {
        ThirdRequestBean thirdRequestBean = new ThirdRequestBean(Repository.getTokenId(MyApplication.getAppContent()),
                SpUtil.get(Repository.LOGIN_USER_ID, ""), "1", "2.0.3", type, account, "", thirdId, thirdTokenId);
        mAccount = account;
        HttpUtils.PostHttp(thirdRequestBean, API.userBind, myHandler, 300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng receives the platform's OAuth result through this call, and umListener's callbacks
        // depend on it.
        this.mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this call comes after initClick, it is what leaves the registration-type row
        // disabled; on later starts it also picks up bindings made on the phone or email screens.
        initData();
    }

    /**
     * Handles bind replies on the main thread. Success cases store mAccount, not msg.obj, as the
     * bound name and restore the captured status text. Failure cases cast msg.obj to String and
     * show it as a toast.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The case value matches the code passed in userBindWeixin or userBindWeibo; the
                // success cases differ only in the stored key and the views they update.
                case 200: // 绑定成功  微信  code
                    String weixin = (String) msg.obj;
                    SpUtil.save(Repository.LOGIN_USER_WECHAT_NAME, mAccount);
                    tvAccredWeixin.setText(SpUtil.get(Repository.LOGIN_USER_WECHAT_NAME, ""));
                    tvAccredWeixinStada.setText(mWeixinStadaText);
                    break;
                case 300: // 绑定成功 微博 code
                    String weibo = (String) msg.obj;
                    SpUtil.save(Repository.LOGIN_USER_WEIBO_NAME, mAccount);
                    tvAccredWeibo.setText(SpUtil.get(Repository.LOGIN_USER_WEIBO_NAME, ""));
                    tvAccredWeiboStada.setText(mWeiboStadaText);
                    break;
                // Failure cases change no stored state and no view, so the row keeps showing what
                // it showed before.
                case -200: // 绑定失败  微信  code
                    String weixinError = (String) msg.obj;
                    ToastUtil.showToast(weixinError);
                    break;
                case -300: // 绑定 失败 微博 code
                    String weiboError = (String) msg.obj;
                    ToastUtil.showToast(weiboError);
                    break;
            }
        }
    }
}
