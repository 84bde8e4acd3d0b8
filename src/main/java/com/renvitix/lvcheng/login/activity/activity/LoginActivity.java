/*
 * Runs the sign-in screen, offering either account-and-password login or third-party login through
 * the Umeng social SDK for the WEIXIN and SINA platforms. Each path fills a HomeRegisterBean and
 * posts it to API.login through HttpUtils with myHandler and its own message code: 200 for
 * password login, 300 for WEIXIN and 400 for SINA. MyHandler turns the JSON reply into a
 * HomeReturnBean.DataBean and passes it to parseLogin, which stores the profile in SpUtil
 * preferences and static user fields, starts an avatar download, and closes the screen according
 * to the "adFlag" extra read in onCreate. The loading dialog, shown before each request or
 * authorisation, is shared with the handler and Umeng callbacks, which dismiss it. The isWeixin
 * and mtype fields carry the chosen platform from the start of a login to its callbacks. Touches
 * outside a focused text field also hide the soft keyboard.
 */
package com.renvitix.lvcheng.login.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.DataRepository;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.dialog.LoadingDialog;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.ImageLoadUtil;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.StatusBarCompat;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.view.RoundImageView;
import com.renvitix.lvcheng.login.activity.argument.HomeRegisterBean;
import com.renvitix.lvcheng.login.activity.argument.TposLoginBean;
import com.renvitix.lvcheng.login.activity.bean.HomeReturnBean;
import com.renvitix.lvcheng.login.activity.bean.WeiboData;
import com.renvitix.lvcheng.common.utils.Md5Util;
import com.renvitix.lvcheng.common.utils.NetWorkUtil;
import com.renvitix.lvcheng.login.activity.utils.PhoneAndEmail;
import com.renvitix.lvcheng.login.activity.view.ContainsEmojiEditText;
import com.renvitix.lvcheng.mine.MineActivity;
import com.renvitix.lvcheng.mine.myasset.coupon.CouponActivity;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.repository.UserMessage;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Map;

/**
 * One onClick serves every view that initData registers; a view not registered there never reaches
 * the switch.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private RoundImageView login_user_icon;
    private Context mContext;
    private ImageButton ib_login_clear;
    private ContainsEmojiEditText et_phone;
    private ContainsEmojiEditText et_password;
    private Button btn_register;
    private TextView btn_login;
    private TextView tv_forget;
    private ImageButton ib_password;
    private TextView tv_wchat;
    private TextView tv_wb;
    /**
     * True while the password is masked; each tap on ib_password flips it, so the next tap
     * reverses the previous one.
     */
    private boolean isPassword = true;
    private UMShareAPI mShareAPI;
    private SHARE_MEDIA platform;
    /**
     * Set just before authorisation starts and read in the nested platform-info callback to choose
     * how the profile map is read, so it must be set before doOauthVerify.
     */
    private boolean isWeixin = true;
    private LoadingDialog loading;
    private RelativeLayout rl_login_top;
    /**
     * Written only by tposWeiboLogin; the 400 reply is processed only when this equals "weibo".
     */
    private String mtype;
    /**
     * Decides in parseLogin where the screen goes after a successful login; stays -1 when the
     * intent has no "adFlag" extra.
     */
    private int jumpFlag = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        MineActivity.FLAG = false;
        jumpFlag = getIntent().getIntExtra("adFlag", -1); //-1 只关闭页面  0 打开网页  1 打开优惠券
        // initView must run first, because initData attaches listeners to the views that initView
        // looks up; reversing the order would leave the fields null.
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_login);

        // Obtained before any click so the login starters, onActivityResult and onDestroy all
        // share one SDK instance.
        mShareAPI = UMShareAPI.get(mContext);
        ib_password = (ImageButton) findViewById(R.id.ib_password);

        et_phone = (ContainsEmojiEditText) findViewById(R.id.et_phone);
        ib_login_clear = (ImageButton) findViewById(R.id.ib_login_clear);
        et_password = (ContainsEmojiEditText) findViewById(R.id.et_password);
        btn_register = (Button) findViewById(R.id.btn_login_register);
        btn_login = (TextView) findViewById(R.id.btn_login_commit);
        tv_forget = (TextView) findViewById(R.id.tv_login_forget);
        tv_wchat = (TextView) findViewById(R.id.tv_wchat);
        tv_wb = (TextView) findViewById(R.id.tv_wb);
        rl_login_top = (RelativeLayout) findViewById(R.id.rl_login_top);
        login_user_icon = (RoundImageView) findViewById(R.id.login_user_icon);
        tv_forget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Picks the avatar source from the saved 240 URL. An empty value shows the default
        // drawable. A value that already contains API.imgBaseUrl is loaded as is, and any other
        // value is treated as a relative path, so a saved "u/1.jpg" loads from API.imgBaseUrl +
        // "u/1.jpg".
        if (!SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE_240, "").equals("")) {
            if (SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE_240, "").contains(API.imgBaseUrl)) {
                // error() falls back to the default drawable if the download fails, and fit() with
                // centerCrop() scales the image to the view's measured size.
                Picasso.with(mContext)
                        .load(SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE_240, ""))
                        .error(R.drawable.user_icon_talent)
                        .centerCrop()
                        .fit()
                        .into(login_user_icon);
            } else {
                Picasso.with(mContext)
                        .load(API.imgBaseUrl + SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE_240, ""))
                        .error(R.drawable.user_icon_talent)
                        .centerCrop()
                        .fit()
                        .into(login_user_icon);
            }

        } else {
            ImageLoadUtil.getInstance().displayDrawable(R.drawable.user_icon_talent, login_user_icon);
        }
        // Created here and shared by setPhoneHttpUrl, both Umeng starters and every callback that
        // dismisses it.
        loading = new LoadingDialog(mContext);
        StatusBarCompat.setTransparentForImageView(this, rl_login_top);
    }


    /**
     * Builds decoding options, first asking the runtime for a garbage collection; with
     * inSampleSize 2 a bitmap decodes at half its width and height, a quarter of the pixels.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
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
            // The clear button closes the screen without logging in.
            case R.id.ib_login_clear:
                finish();
                break;
            case R.id.ib_password:

                // HideReturnsTransformationMethod shows the password as plain text and
                // PasswordTransformationMethod masks it again, and the icon is swapped to match
                // the new state.
                if (isPassword) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ib_password.setImageResource(R.drawable.new_white_pwnosee);
                    isPassword = false;
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ib_password.setImageResource(R.drawable.new_white_pwsee);
                    isPassword = true;
                }

                break;
            case R.id.btn_login_commit:
                // The network check comes before any field validation. The chain then runs
                // ifAccount, userRegister and setPhoneHttpUrl.
                if (NetWorkUtil.isNetOpen(mContext)) {
                    ifAccount();
                } else {
                    ToastUtil.showToast("网络异常,请检查网络!");
                }

                break;
            case R.id.tv_login_forget:
                startActivity(new Intent(getApplicationContext(), ForgetPasswordActivity.class));
                break;
            case R.id.btn_login_register:
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
                break;
            case R.id.tv_wchat:
                // Disabled to block repeated taps while authorisation runs; the Umeng error and
                // cancel callbacks and every MyHandler message enable it again.
                tv_wchat.setEnabled(false);
                if (NetWorkUtil.isNetOpen(this)) {
                    initWeiChatUmAPI();
                } else {
                    ToastUtil.showToast("网络异常,请检查网络!");
                }


                break;
            case R.id.tv_wb:
                // Unlike the WEIXIN button, tv_wb is not disabled while its authorisation runs.
                if (NetWorkUtil.isNetOpen(mContext)) {
                    initWeiBoUmAPI();
                } else {
                    ToastUtil.showToast("网络异常,请检查网络!");
                }
                break;
        }
    }

    /**
     * Sorts the account text into a request type. A match for the email check sends "email", and
     * otherwise a match for the mobile check sends "phone". Text matching neither shows a toast
     * and sends nothing.
     */
    private void userRegister() {
        new PhoneAndEmail();
        boolean isEmails = PhoneAndEmail.isEmail(et_phone.getText().toString());
        boolean isPhone = PhoneAndEmail.isMobile(et_phone.getText().toString());
        if (isEmails) {
            setPhoneHttpUrl("email");
        } else if (isPhone) {
            setPhoneHttpUrl("phone");
        } else {
            ToastUtil.showToast("请输入手机/邮箱正确的格式");
        }

    }

    /**
     * Guards the request: an empty account is reported first, then an empty password. Only when
     * both are non-empty does the chain go on, and text of only spaces still passes this check.
     */
    private void ifAccount() {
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

    private void setPhoneHttpUrl(String type) {
        // Shown before the request; each MyHandler case dismisses it when the reply arrives.
        loading.show("正在登录");
        String account = et_phone.getText().toString();
        // Sends the password as the hash returned by Md5Util together with device details, the
        // network type and the local IP address, with the empty slots left for third-party fields.
        HomeRegisterBean homeRegisterBean = new HomeRegisterBean(Repository.getTokenId(mContext),
                "",
                "1",
                "2.0.3",
                account,
                Md5Util.getMd5(et_password.getText().toString()),
                "",
                "",
                "",
                type,
                "",
                "",
                "",
                CommonUtils.getPhoneVersion(),
                CommonUtils.getPhoneSystem(),
                CommonUtils.getPhoneImsi(this),
                NetWorkUtil.getNetworkTypeName(this),
                "",
                "",
                NetWorkUtil.getLocalIpAddress(this));
        // The code 200 routes the reply to the password-login success case in MyHandler, whose
        // failure cases are the negatives of the three codes this screen posts.
        HttpUtils.PostHttp(homeRegisterBean, API.login, myHandler, 200);
    }

    /**
     * Called from MyHandler only after a reply with a non-empty id. It copies each DataBean field
     * into SpUtil under its Repository key, and the region is also saved under LOCATION. The id is
     * mirrored into UserMessage.UserId, so later screens read the new user from either place.
     */
    private void parseLogin(HomeReturnBean.DataBean dataBean) {
        LogUtil.e("登录成功", dataBean.toString());
        SpUtil.save(Repository.USER_ISLOGIN, true);
        SpUtil.save(Repository.LOGIN_USER_ID, dataBean.getId());
        UserMessage.UserId = dataBean.getId();
        SpUtil.save(Repository.LOGIN_USER_SEX, dataBean.getSex());
        SpUtil.save(Repository.LOGIN_USER_NAME, dataBean.getNickName());
        SpUtil.save(Repository.LOGIN_USER_BIRTHDAY, dataBean.getBirthday());
        SpUtil.save(Repository.LOGIN_USER_ICON_IMAGE, dataBean.getHeadUrl());
        SpUtil.save(Repository.LOGIN_USER_ICON_IMAGE_240, dataBean.getHeadUrl240());
        SpUtil.save(Repository.LOGIN_USER_ISBLACK, dataBean.getIsBlack());
        SpUtil.save(Repository.LOGIN_USER_ISPUSH, dataBean.getIsAllow());
        SpUtil.save(Repository.LOGIN_USER_REGISTER_TYPE, dataBean.getRegisterType());
        SpUtil.save(Repository.LOGIN_USER_PASSWORD, et_password.getText().toString());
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
        SpUtil.save(Repository.LOGIN_USER_UCODE, dataBean.getUcode());
        SpUtil.save(Repository.LOGIN_USER_REGION, dataBean.getRegion());
        SpUtil.save(Repository.LOGIN_USER_FOOTNUM, dataBean.getFootCount());
        SpUtil.save(Repository.LOGIN_USER_TRACKNUM, dataBean.getTrackCount());
        SpUtil.save(Repository.LOGIN_USER_GOLDNUM, dataBean.getGold());
        SpUtil.save(Repository.LOGIN_USER_LICHENGNUM, dataBean.getLiCheng());
        SpUtil.save(Repository.LOGIN_USER_ISSIGN, dataBean.getIsSign());
        SpUtil.save(Repository.LOGIN_USER_ISTRAVELEXPERT, dataBean.getIsTravelExpert());
        SpUtil.save(Repository.LOGIN_USER_TRAVELELEXPERTSTATUS, dataBean.getTravelExpertStatus());
        SpUtil.save(Repository.LOGIN_USER_USERPROFILEIMG, dataBean.getUserProfileImg());
        SpUtil.save(Repository.ISFIRSTBUY, dataBean.getIsFirstBuy());
        SpUtil.save(Repository.LOCATION, dataBean.getRegion());
        // Reads the stored id and phone back only to log them.
        String userId = SpUtil.get(Repository.LOGIN_USER_ID, "");
        String phone = SpUtil.get(Repository.LOGIN_USER_PHONE, "");
        LogUtil.e("WebActivity===", userId);
        LogUtil.e("WebActivity===", phone);
        // Deletes any old avatar file so the download writes to DataRepository.userHead from
        // scratch.
        File file = new File(DataRepository.userHead);
        if (file.exists()) {
            file.delete();
        }
        // Unlike the 240 URL in initView, headUrl is always prefixed with API.imgBaseUrl. The
        // download retries up to three times, and only its completion is logged.
        FileDownloader.getImpl().create(API.imgBaseUrl + dataBean.getHeadUrl())
                .setTag(dataBean.getHeadUrl())
                .setPath(DataRepository.userHead)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LogUtil.e("llllllll==", "头像下载完成了");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).setAutoRetryTimes(3).start();

        // With 1 it closes the activity registered as "AdvertisingDialog" and opens
        // CouponActivity. With 0 it forwards the webTitle and webUrl extras of this screen's
        // intent to WebActivity. Every branch finishes this screen at once while the avatar
        // download continues on its own.
        if (jumpFlag == 1) {
            ActivityUtil.getInstance().closeActivityName("AdvertisingDialog");
            Intent intent = new Intent(mContext, CouponActivity.class);
            startActivity(intent);
            finish();
        } else if (jumpFlag == 0) {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("webTitle", getIntent().getStringExtra("webTitle"));
            intent.putExtra("webUrl", getIntent().getStringExtra("webUrl"));
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Shows the loading dialog and sets isWeixin before doOauthVerify, so the callbacks read the
     * WEIXIN fields; platform is kept for deleteOauth in onDestroy.
     */
    private void initWeiChatUmAPI() {
        loading.show();
        isWeixin = true;
        mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
        platform = SHARE_MEDIA.WEIXIN;
        mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);

    }

    /**
     * Same sequence as the WEIXIN starter, but for SINA with isWeixin false, so the callback
     * parses the "result" JSON instead.
     */
    private void initWeiBoUmAPI() {
        loading.show();
        isWeixin = false;
        mShareAPI.isInstall(this, SHARE_MEDIA.SINA);
        platform = SHARE_MEDIA.SINA;
        mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);

    }

    /**
     * Runs in two stages: once authorisation completes, getPlatformInfo is requested, and its
     * nested listener builds the login request from the returned profile.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    if (map != null) {
                        if (isWeixin) {
                            LogUtil.e("map", map.toString());
                            // The openid value is passed as the third-party token, and nickname,
                            // sex, avatar URL and unionid fill the remaining fields.
                            tposWeixinLogin("weixin", map.get("openid"), map.get("nickname"), map.get("sex"), map.get("headimgurl"), map.get("unionid"));
                        } else {
                            map.keySet();

                            // The SINA profile arrives as a JSON string under "result" and is
                            // parsed into WeiboData.
                            String result = map.get("result");
                            LogUtil.e("result", result);
                            WeiboData weiboData = JsonUtil.parseJsonToBean(result, WeiboData.class);
                            int sex = 1;
                            try {
                                // Gender "w" gives sex 1 and any other value gives 0. If parsing
                                // yields null, getGender throws, and the catch dismisses the
                                // dialog and abandons the login without a request.
                                if (TextUtils.equals(weiboData.getGender(), "w")) {
                                    sex = 1;
                                } else {
                                    sex = 0;
                                }
                            } catch (Exception e) {
                                loading.dismiss();
                                return;
                            }

                            // The status id, converted to a string by concatenation, becomes the
                            // third-party token, and the user id is passed in the unionid slot.
                            tposWeiboLogin("weibo", weiboData.getStatus().getId() + "", weiboData.getName(), String.valueOf(sex), weiboData.getProfile_image_url(), String.valueOf(weiboData.getId()));
                        }
                    } else {
                        // A null profile ends the attempt without a request, enabling the button
                        // again and dismissing the dialog.
                        tv_wchat.setEnabled(true);
                        loading.dismiss();
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    tv_wchat.setEnabled(true);
                    loading.dismiss();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    tv_wchat.setEnabled(true);
                    loading.dismiss();
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The dialog is dismissed only if it is showing, since an authorisation error can
            // arrive after it has closed.
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
            tv_wchat.setEnabled(true);
            if (loading != null && loading.isLoading()) {
                loading.dismiss();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消登录", Toast.LENGTH_SHORT).show();
            tv_wchat.setEnabled(true);
            if (loading != null && loading.isLoading()) {
                loading.dismiss();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng's authorisation screen returns its result to this activity, and forwarding it lets
        // the SDK finish and call umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down, a keyboard open for a text field is hidden when the touch lands
        // outside that field. The touch is then dispatched normally, so the tapped view still gets
        // it.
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

    /**
     * Checks the touch against the focused field's rectangle in window coordinates. A field at
     * (40, 300) sized 600×120 contains touches with 40 < x < 640 and 300 < y < 420, so a tap at
     * (100, 500) returns true. The comparisons are strict, so a touch exactly on an edge counts as
     * outside, and a null or non-EditText view returns false.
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

    /**
     * Created as a field of the activity, which is built on the main thread, so messages are
     * handled there and may touch the dialog and toasts.
     */
    MyHandler myHandler = new MyHandler();//实例化Handler
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, success or failure, enables the WEIXIN button again.
            tv_wchat.setEnabled(true);
            switch (msg.what) {
                //失败
                case -200:
                    loading.dismiss();
                    String message = (String) msg.obj;
                    ToastUtil.showToast(message);
                    break;
                case -300:
                    loading.dismiss();
                    String message1 = (String) msg.obj;
                    ToastUtil.showToast(message1);
                    break;
                case -400:
                    loading.dismiss();
                    String message2 = (String) msg.obj;
                    ToastUtil.showToast(message2);
                    break;
                //成功
                case 200:
                    loading.dismiss();
                    String jsondata = (String) msg.obj;
                    // A null bean or an empty id dismisses the dialog and leaves the user on this
                    // screen with no message. DataRepository.USER_ID is set before parseLogin
                    // runs.
                    HomeReturnBean.DataBean dataBean = JsonUtil.parseJsonToBean(jsondata, HomeReturnBean.DataBean.class);
                    if (dataBean != null) {
                        if (!"".equals(dataBean.getId())) {
                            DataRepository.USER_ID = dataBean.getId();
                            parseLogin(dataBean);
                        }
                    }
                    break;
                case 300:
                    loading.dismiss();
                    String rJsonData = (String) msg.obj;
                    LogUtil.e("微信", rJsonData.toString());
                    // Same handling as the 200 case, applied to the WEIXIN login reply.
                    HomeReturnBean.DataBean dataBean1 = JsonUtil.parseJsonToBean(rJsonData, HomeReturnBean.DataBean.class);
                    if (dataBean1 != null) {
                        Log.e("==WX_userID===", "onResponse: " + dataBean1.getId() + "\n" + dataBean1.toString());
                        if (!"".equals(dataBean1.getId())) {
                            DataRepository.USER_ID = dataBean1.getId();
                            parseLogin(dataBean1);
                        }
                    }
                    break;
                case 400:
                    loading.dismiss();
                    String pbJsonData = (String) msg.obj;
                    LogUtil.e("微博", pbJsonData.toString());
                    HomeReturnBean.DataBean pbdataBean = JsonUtil.parseJsonToBean(pbJsonData, HomeReturnBean.DataBean.class);
                    // The reply is used only when mtype, set in tposWeiboLogin before the post, is
                    // "weibo".
                    if (TextUtils.equals(mtype, "weibo")) {
                        if (pbdataBean != null) {
                            Log.e("==WB_userID===", "onResponse: " + pbdataBean.getId() + "\n" + pbdataBean.toString());
                            if (!"".equals(pbdataBean.getId())) {
                                DataRepository.USER_ID = pbdataBean.getId();
                                parseLogin(pbdataBean);
                            }
                        }
                    }


                    break;
            }
        }
    }

    /**
     * The TposLoginBean is built only to be serialized with Gson and logged. The request sent is a
     * HomeRegisterBean with empty account and password, the profile fields, the unionid and the
     * token, posted with code 300.
     */
    private void tposWeixinLogin(String type, String thirdToken, String nickName, String sex, String headImg, String unionid) {


        TposLoginBean tposLoginBean = new TposLoginBean(
                thirdToken,
                "",
                "1",
                "2.0.3",
                nickName,
                sex,
                headImg,
                type,
                "",
                "",
                thirdToken);
        String s = new Gson().toJson(tposLoginBean).toString();
        LogUtil.e("s", s);

        HomeRegisterBean homeRegisterBean = new HomeRegisterBean(
                Repository.getTokenId(this),
                "",
                "1",
                "2.0.3",
                "",
                "",
                nickName,
                sex,
                headImg,
                type,
                unionid,
                "",
                thirdToken,
                CommonUtils.getPhoneVersion(),
                CommonUtils.getPhoneSystem(),
                CommonUtils.getPhoneImsi(this),
                NetWorkUtil.getNetworkTypeName(this),
                "",
                "",
                NetWorkUtil.getLocalIpAddress(this));

        HttpUtils.PostHttp(homeRegisterBean, API.login, myHandler, 300);

    }

    /**
     * Builds the same request as the WEIXIN path but posts it with code 400. Its logged
     * TposLoginBean carries the stored token id and "1.0" instead of the third-party token and
     * "2.0.3".
     */
    private void tposWeiboLogin(String type, String thirdToken, String nickName, String sex, String headImg, String unionid) {

        TposLoginBean tposLoginBean = new TposLoginBean(
                Repository.getTokenId(this),
                "",
                "1",
                "1.0",
                nickName,
                sex,
                headImg,
                type,
                "",
                "",
                thirdToken);
        String s = new Gson().toJson(tposLoginBean).toString();
        LogUtil.e("s", s);

        // Set before the post so it is already in place when the 400 reply arrives.
        mtype = type;

        HomeRegisterBean homeRegisterBean = new HomeRegisterBean(
                Repository.getTokenId(this),
                "",
                "1",
                "2.0.3",
                "",
                "",
                nickName,
                sex,
                headImg,
                type,
                unionid,
                "",
                thirdToken,
                CommonUtils.getPhoneVersion(),
                CommonUtils.getPhoneSystem(),
                CommonUtils.getPhoneImsi(this),
                NetWorkUtil.getNetworkTypeName(this),
                "",
                "",
                NetWorkUtil.getLocalIpAddress(this));
        HttpUtils.PostHttp(homeRegisterBean, API.login, myHandler, 400);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the SDK to remove the stored authorisation for the platform last chosen by
        // initWeiChatUmAPI or initWeiBoUmAPI.
        mShareAPI.deleteOauth(this, platform, umAuthListener);
    }
}
