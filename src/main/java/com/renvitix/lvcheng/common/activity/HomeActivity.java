/*
 * Hosts the app's main screen as a five-tab TabActivity, where each tab runs its own activity and
 * receives the city and flag extras this activity was started with. On creation it shows a
 * two-step first-run guide, builds the tabs, wires a floating audio-player button, and fires
 * network requests for auto-login, push-ID registration, app config, the version check and user
 * data. Each HttpUtils request is given myHandler plus a code (200, 202, 410, 999), and MyHandler
 * dispatches on that code, with negative codes for errors. Audio state is shared with other
 * screens through the AudioWife singleton and static Repository fields, and login results are
 * persisted to SpUtil in parseLogin. setTabs must run before any code that reads viewList, because
 * addTab fills it.
 */
package com.renvitix.lvcheng.common.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.audio.AudioInfo;
import com.renvitix.lvcheng.audio.AudioWife;
import com.renvitix.lvcheng.audio.anim.PlayAnim;
import com.renvitix.lvcheng.audio.viwe.OnClickTimeListener;
import com.renvitix.lvcheng.bourn.activity.BournActivity;
import com.renvitix.lvcheng.bourn.bean.QuerySpotBean;
import com.renvitix.lvcheng.common.DataRepository;
import com.renvitix.lvcheng.common.base.BaseRequest;
import com.renvitix.lvcheng.common.push.PushRequest;
import com.renvitix.lvcheng.common.utils.ActivityUtil;
import com.renvitix.lvcheng.common.utils.CommonUtils;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.StatusBarCompat;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.common.view.AlertDialog;
import com.renvitix.lvcheng.discover.DiscoverActivity;
import com.renvitix.lvcheng.discover.ToolsActivity;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.login.activity.argument.HomeRegisterBean;
import com.renvitix.lvcheng.login.activity.bean.HomeReturnBean;
import com.renvitix.lvcheng.common.utils.Md5Util;
import com.renvitix.lvcheng.common.utils.NetWorkUtil;
import com.renvitix.lvcheng.mine.userdata.MineActivityTwo;
import com.renvitix.lvcheng.place.AdvertisingDialog;
import com.renvitix.lvcheng.place.AppConfigResponse;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.renvitix.lvcheng.repository.UserMessage;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import info.abdolahi.CircularMusicProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeActivity extends TabActivity {


    /**
     * Static, so it outlives this instance; it picks the tab shown when setTabs runs, is updated
     * by tab clicks, and is reset to 0 only when the intent carries jPushFlag=false.
     */
    public static int TabIndex = 0;
    TabHost tabHost;
    private Context mContext;
    private String cityId, cityName;
    /**
     * Copied from the "flag" extra (default true) and forwarded unchanged to every tab's intent in
     * addTab.
     */
    private boolean jumpFlag = true;
    /**
     * Whether the floating button is in the playing state; flipped on each accepted click, cleared
     * on playback completion, and set true in onStart when AudioWife reports playback.
     */
    private boolean isPlay = false;
    @BindView(R.id.cmp_plogress)
    CircularMusicProgressBar cmp_play;
    @BindView(R.id.iv_home1)
    ImageView home1;
    @BindView(R.id.iv_home2)
    ImageView home2;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    /**
     * Tab indicator views in the order addTab was called, so indices 0 to 4 match the tabs;
     * setTabs attaches click handlers by these fixed indices.
     */
    List<View> viewList = new ArrayList<>();

    /**
     * Passed to every HttpUtils.PostHttp call and to each AudioInfo, so request results and
     * playback progress are handled in MyHandler by their code.
     */
    MyHandler myHandler = new MyHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding must happen before home1, home2, cmp_play or iv_play are touched below, or those
        // fields are still null.
        ButterKnife.bind(this);
        ActivityUtil.getInstance().pushActivity(this);
        StatusBarCompat.compat(this);

        // First-run guide, where IS_FIRST_GO_HOME defaults to true; the flag is cleared only when
        // the second image is tapped, so leaving after the first tap shows the guide again on the
        // next launch.
        if (SpUtil.get(Repository.IS_FIRST_GO_HOME, true)) {
            home1.setVisibility(View.VISIBLE);
            home2.setVisibility(View.GONE);
        } else {
            home1.setVisibility(View.GONE);
            home2.setVisibility(View.GONE);
        }

        home1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home1.setVisibility(View.GONE);
                home2.setVisibility(View.VISIBLE);
            }
        });

        home2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.save(Repository.IS_FIRST_GO_HOME, false);
                home2.setVisibility(View.GONE);
            }
        });

        // mContext is used by autoLogin, getMyData and play, so it must be set before those calls.
        mContext = this;
        tabHost = getTabHost();
        String registrationId = JPushInterface.getRegistrationID(mContext);
        setTabs();
        initClick();
        // Auto-login runs only when the stored login flag is true; its response arrives as code
        // 200.
        if (SpUtil.get(Repository.USER_ISLOGIN, false)) {
            autoLogin();
        }
        // The push registration is sent even when no user is logged in, in which case the user ID
        // sent is the empty default.
        addPushId(registrationId);
        LogUtil.e("registrationId======", registrationId);

        // When MyApplication.AD_Flag is false, the advertising screen is opened on top of the
        // tabs.
        if (!MyApplication.AD_Flag) {
            nextActivity();
        }

        getAppConfig();
        checkBuild();


        // Runs whenever a user ID is stored, whatever the login flag says; its response (code 202)
        // goes through parseLogin just like the auto-login reply.
        if (!SpUtil.get(Repository.LOGIN_USER_ID, "").equals("")) {
            getMyData(SpUtil.get(Repository.LOGIN_USER_ID, ""));
        }

    }


    /**
     * Posts to the update endpoint and offers an upgrade dialog when the server reports a
     * different latest version; request errors and any exception while parsing the response are
     * ignored.
     */
    private void checkBuild() {
        OkHttpUtils
                .post()
                .url(API.baseUrl + API.update)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.e("response", response.toString());
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                final UpDataVersion updata = JsonUtil.parseJsonToBean(response, UpDataVersion.class);

                                if (updata.getResponseStat().getCode().equals(String.valueOf(200))) {
                                    String version = CommonUtils.getVersion(HomeActivity.this);
                                    String save_versio = SpUtil.get(Repository.APP_UPDATA, "");
                                    // The dialog shows only if the remembered dismissed version is
                                    // empty or differs from the latest, the installed version is
                                    // known, and it differs from the latest. Example: installed
                                    // "1.0", latest "1.1", saved "" shows the dialog; after either
                                    // button saves "1.1", no dialog appears until the server
                                    // reports another version.
                                    if (((TextUtils.isEmpty(save_versio) || !TextUtils.equals(save_versio, updata.getData().getLatestVersion())) && !TextUtils.isEmpty(version)) && !TextUtils.equals(version, updata.getData().getLatestVersion())) {
                                        try {
                                            new AlertDialog(HomeActivity.this).builder().setTitle("应用升级").setCancelable(false)
                                                    .setMsg("随身导游新版本出炉，快来领取 ！")
                                                    .setPositiveButton("确认", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The confirm button does not download; it opens the
                                                            // download URL in WebActivity and remembers the
                                                            // version so the prompt does not repeat.
                                                            goWeiView("应用升级", updata.getData().getDownloadUrl());
                                                            SpUtil.save(Repository.APP_UPDATA, updata.getData().getLatestVersion());
                                                        }
                                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    SpUtil.save(Repository.APP_UPDATA, updata.getData().getLatestVersion());
                                                }
                                            }).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Opens WebActivity, passing the URL and the title as the "webUrl" and "webTitle" extras.
     */
    private void goWeiView(String title, String url) {
        Intent intent = new Intent();
        intent.putExtra("webUrl", url);
        intent.putExtra("webTitle", title);// 标题
        intent.setClass(this, WebActivity.class);
        startActivity(intent);
    }


    void nextActivity() {
        Intent intent = new Intent(this, AdvertisingDialog.class);
        startActivity(intent);
    }

    /**
     * The request carries the token, the stored user ID (empty when none), the platform and the
     * config version; the reply is handled as code 410.
     */
    public void getAppConfig() {
        BaseRequest baseRequest = new BaseRequest(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.Config_VERSION);
        HttpUtils.PostHttp(baseRequest, API.loadParam, myHandler, 410);
    }

    /**
     * The jPushFlag extra defaults to true, so TabIndex keeps its last static value unless the
     * intent sets it to false. The city extras are also published to the Repository statics for
     * other screens to read.
     */
    private void setTabs() {
        if (!getIntent().getBooleanExtra("jPushFlag", true)) {
            TabIndex = 0;
        }
        cityId = getIntent().getStringExtra("cityId");
        cityName = getIntent().getStringExtra("cityName");
        jumpFlag = getIntent().getBooleanExtra("flag", true);
        Repository.CityID = cityId;
        Repository.CityName = cityName;
        addTab("目的地", R.drawable.tab_img_bourn, BournActivity.class);
        addTab("发现", R.drawable.tab_img_discover, DiscoverActivity.class);
        // The third "PLAY" tab runs DiscoverActivity, the same as the second tab, and no click
        // handler is set on it below, so it keeps the default TabHost switching.
        addTab("PLAY", R.drawable.tab_img_discover, DiscoverActivity.class);
        addTab("工具", R.drawable.tab_img_track, ToolsActivity.class);
        addTab("我的", R.drawable.tab_img_mine, MineActivityTwo.class);
        // The tab is selected only after all five tabs are added, so any TabIndex from 0 to 4 is
        // valid here.
        tabHost.setCurrentTab(TabIndex);

        //我的

        viewList.get(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpUtil.get(Repository.USER_ISLOGIN, false)) {
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    TabIndex = 4;
                    tabHost.setCurrentTab(TabIndex);
                }
            }
        });
        //工具
        viewList.get(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpUtil.get(Repository.USER_ISLOGIN, false)) {
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    TabIndex = 3;
                    tabHost.setCurrentTab(TabIndex);
                }
            }
        });

        //发现
        viewList.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabIndex = 1;
                tabHost.setCurrentTab(TabIndex);
            }
        });
        //目的地
        viewList.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabIndex = 0;
                tabHost.setCurrentTab(TabIndex);
            }
        });
    }

    /**
     * Builds one tab. The content intent carries cityId, cityName and flag, and the tag is "tab"
     * plus the label. The indicator is inflated against the TabWidget without attaching it, so the
     * TabHost adds it, and it is appended to viewList so its index matches the tab's position.
     */
    private void addTab(String labelId, int drawableId, Class<?> c) {
        Intent intent = new Intent(this, c);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        intent.putExtra("flag", jumpFlag);
        TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);
        // Clears the divider on every call, so dividers stay off however many tabs are added.
        tabHost.getTabWidget().setDividerDrawable(null);
        View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);
        viewList.add(tabIndicator);
        TextView title = (TextView) tabIndicator.findViewById(R.id.title);
        title.setText(labelId);
        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
        icon.setImageResource(drawableId);
        spec.setIndicator(tabIndicator);
        spec.setContent(intent);
        tabHost.addTab(spec);
    }


    public void initClick() {
        cmp_play.setOnClickListener(new OnClickTimeListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isPlay) {
                    AudioWife.getInstance().release();
                    cmp_play.setValue(0);
                    cmp_play.clearAnimation();
                    cmp_play.setImageResource(R.mipmap.cmp_bg);
                    iv_play.setBackgroundResource(R.mipmap.cmp_play);
                } else {
                    if (Repository.AUDIO_PLAY_PATH != null && Repository.AUDIO_PLAY_IMAGE_PATH != null && Repository.AUDIO_ID != null) {
                        QuerySpotBean.DataBean.PlaceListBean data = new QuerySpotBean.DataBean.PlaceListBean();
                        data.setVoiceTitle(Repository.AUDIO_PLAY_TITLE);
                        data.setImgSmallUrl(Repository.AUDIO_PLAY_IMAGE_PATH);
                        data.setVoiceUrl(Repository.AUDIO_PLAY_PATH);
                        data.setId(Repository.AUDIO_ID);
                        play(data);
                    } else if (!TextUtils.isEmpty(AppConfig.CopyrightVoice)) {
                        play(AppConfig.CopyrightVoice);
                    }

                }
                // isPlay flips even if neither branch above started audio, so the next click takes
                // the release branch.
                isPlay = !isPlay;


            }
        });


        // Registered on the AudioWife singleton; on completion it resets the button to its idle
        // look, releases the player and clears isPlay so the next click plays again.
        AudioWife.getInstance().addOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                cmp_play.clearAnimation();
                cmp_play.setValue(0);
                cmp_play.setImageResource(R.mipmap.cmp_bg);
                AudioWife.getInstance().release();
                iv_play.setBackgroundResource(R.mipmap.cmp_play);
                isPlay = false;
            }
        });

    }

    /**
     * Plays a spot's audio. Code 9999 makes progress messages reach the 9999 case in MyHandler.
     * The Repository writes let a later click or onStart rebuild the same playback.
     */
    private void play(QuerySpotBean.DataBean.PlaceListBean data) {
        String path = API.imgBaseUrl + data.getVoiceUrl();
        AudioInfo info1 = new AudioInfo();
        info1.setIsSpot(false);
        info1.setPointId(data.getId());
        info1.setPointId(data.getId());
        info1.setAudioPath(path);
        info1.setCode(9999);
        info1.setContext(mContext);
        info1.setUri(Uri.parse(path));
        info1.setHandler(myHandler);

        //处理图片的bug
        if (data.getImgSmallUrl().contains(API.imgBaseUrl)) {
            info1.setImagePath(data.getImgSmallUrl());
        } else {
            info1.setImagePath(API.imgBaseUrl + data.getImgSmallUrl());
        }

        Repository.AUDIO_PLAY_IMAGE_PATH = info1.getImagePath();
        Repository.AUDIO_ID = data.getId();

        // The raw voice URL is stored, not the prefixed path, because this method adds imgBaseUrl
        // again on replay; "a.mp3" stays "a.mp3" here and is played from imgBaseUrl+"a.mp3".
        Repository.AUDIO_PLAY_PATH = data.getVoiceUrl();

        AudioWife.getInstance().init(info1).play();

        cmp_play.setValue(0);
        cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(mContext));
        // Loads the cover at 200x200, center-cropped, into the ring; a null bitmap leaves the
        // current image in place.
        Glide.with(mContext).load(Repository.AUDIO_PLAY_IMAGE_PATH).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(cmp_play) {
            @Override
            protected void setResource(Bitmap resource) {
                if (resource != null) {
                    cmp_play.setImageBitmap(resource);
                }
            }
        });
        iv_play.setBackgroundResource(R.mipmap.cmp_stop);
    }

    private void play(String url) {
        String path = API.imgBaseUrl + url;
        AudioInfo info1 = new AudioInfo();
        info1.setAudioPath(path);
        info1.setCode(9999);
        info1.setContext(this);
        info1.setUri(Uri.parse(path));
        info1.setHandler(myHandler);
        info1.setImagePath("");

        AudioWife.getInstance().init(info1).play();

        cmp_play.setValue(0);
        cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(this));
        iv_play.setBackgroundResource(R.mipmap.cmp_stop);
    }

    /**
     * When audio is playing, for example started from another screen, the handler is re-attached
     * so progress updates land here, and the cover, spin animation and stop icon are restored;
     * otherwise the idle look is shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (AudioWife.IsPlayIng) {
            AudioWife.getInstance().setHandler(myHandler);
            if (!TextUtils.isEmpty(Repository.AUDIO_PLAY_IMAGE_PATH)) {
                Glide.with(this).load(Repository.AUDIO_PLAY_IMAGE_PATH).asBitmap().centerCrop().override(200, 200).into(new BitmapImageViewTarget(cmp_play) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            cmp_play.setImageBitmap(resource);
                        }
                    }
                });
            }

            cmp_play.clearAnimation();
            cmp_play.startAnimation(PlayAnim.getInstance().getPlayAnim(this));
            iv_play.setBackgroundResource(R.mipmap.cmp_stop);
            isPlay = true;
        } else {
            cmp_play.setValue(0);
            cmp_play.clearAnimation();
            cmp_play.setImageResource(R.mipmap.cmp_bg);
            iv_play.setBackgroundResource(R.mipmap.cmp_play);
        }

    }

    /**
     * Rebuilds a login request from stored prefs. phone and email types send the stored account,
     * while weibo and weixin send the stored third-party name, ID and token; any other type leaves
     * these fields empty. The stored password is sent MD5-hashed, and the reply is handled as code
     * 200.
     */
    private void autoLogin() {
        String userId = SpUtil.get(Repository.LOGIN_USER_ID, "");
        String type = SpUtil.get(Repository.LOGIN_USER_LOGIN_TYPE, "");
        String pw = SpUtil.get(Repository.LOGIN_USER_PASSWORD, "");

        String sex = SpUtil.get(Repository.LOGIN_USER_SEX, "");
        String headUrl = SpUtil.get(Repository.LOGIN_USER_ICON_IMAGE, "");
        String birthday = SpUtil.get(Repository.LOGIN_USER_BIRTHDAY, "");

        String account = "";
        String nickName = "";
        String thirdId = "";
        String thirdTokenId = "";

        if (type.equals("phone")) {
            account = SpUtil.get(Repository.LOGIN_USER_PHONE, "");
        } else if (type.equals("email")) {
            account = SpUtil.get(Repository.LOGIN_USER_EMAIL, "");
        } else if (type.equals("weibo")) {
            nickName = SpUtil.get(Repository.LOGIN_USER_WEIBO_NAME, "");
            thirdId = SpUtil.get(Repository.LOGIN_USER_WEIBO_USERID, "");
            thirdTokenId = SpUtil.get(Repository.LOGIN_USER_WEIBO_TOKENID, "");
        } else if (type.equals("weixin")) {
            nickName = SpUtil.get(Repository.LOGIN_USER_WECHAT_NAME, "");
            thirdId = SpUtil.get(Repository.LOGIN_USER_WECHAT_USERID, "");
            thirdTokenId = SpUtil.get(Repository.LOGIN_USER_WECHAT_TOKENID, "");
        }


        HomeRegisterBean homeRegisterBean = new HomeRegisterBean(Repository.getTokenId(mContext), userId, AppConfig.PLATFORM, AppConfig.VERSION,
                account, Md5Util.getMd5(pw), nickName, sex, headUrl, type, thirdId, birthday, thirdTokenId, CommonUtils.getPhoneVersion(), CommonUtils.getPhoneSystem(), CommonUtils.getPhoneImsi(this), NetWorkUtil.getNetworkTypeName(this), "", "", NetWorkUtil.getLocalIpAddress(this));
        HttpUtils.PostHttp(homeRegisterBean, API.login, myHandler, 200);
    }

    /**
     * Copies every field of the login data into SpUtil and UserMessage.UserId, then replaces the
     * cached avatar file with a fresh download of headUrl.
     */
    private void parseLogin(HomeReturnBean.DataBean dataBean) {
        LogUtil.e("登录成功", dataBean.toString());
        SpUtil.save(Repository.USER_ISLOGIN, true);
        SpUtil.save(Repository.LOGIN_USER_ID, dataBean.getId());
        UserMessage.UserId = dataBean.getId();
        SpUtil.save(Repository.LOGIN_USER_SEX, dataBean.getSex());
        SpUtil.save(Repository.LOGIN_USER_ISVIP, dataBean.getIsVip());// 是否vip
        SpUtil.save(Repository.LOGIN_USER_NAME, dataBean.getNickName());
        SpUtil.save(Repository.LOGIN_USER_BIRTHDAY, dataBean.getBirthday());
        SpUtil.save(Repository.LOGIN_USER_ICON_IMAGE, dataBean.getHeadUrl());// 头像
        SpUtil.save(Repository.LOGIN_USER_ICON_IMAGE_240, dataBean.getHeadUrl240());// 头像
        SpUtil.save(Repository.LOGIN_USER_ISBLACK, dataBean.getIsBlack()); //被拉黑约束
        SpUtil.save(Repository.LOGIN_USER_ISPUSH, dataBean.getIsAllow()); //是否接收推送
        SpUtil.save(Repository.LOGIN_USER_REGISTER_TYPE, dataBean.getRegisterType());
        SpUtil.save(Repository.LOGIN_USER_PASSWORD, SpUtil.get(Repository.LOGIN_USER_PASSWORD, ""));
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
        SpUtil.save(Repository.LOGIN_USER_FOOTNUM, dataBean.getFootCount());// 足迹
        SpUtil.save(Repository.LOGIN_USER_TRACKNUM, dataBean.getTrackCount());// 轨迹
        SpUtil.save(Repository.LOGIN_USER_GOLDNUM, dataBean.getGold());// 金币
        SpUtil.save(Repository.LOGIN_USER_LICHENGNUM, dataBean.getLiCheng());// 里程
        SpUtil.save(Repository.LOGIN_USER_ISSIGN, dataBean.getIsSign());// 是否签到
        SpUtil.save(Repository.LOGIN_USER_ISTRAVELEXPERT, dataBean.getIsTravelExpert());// 是否达人
        SpUtil.save(Repository.LOGIN_USER_TRAVELELEXPERTSTATUS, dataBean.getTravelExpertStatus());// 达人申请状态
        SpUtil.save(Repository.LOGIN_USER_USERPROFILEIMG, dataBean.getUserProfileImg());//背景图
        SpUtil.save(Repository.ISFIRSTBUY, dataBean.getIsFirstBuy());//是否第一次购买会员
        SpUtil.save(Repository.LiChengNum, dataBean.getLiCheng());// 里程
        SpUtil.save(Repository.GoldNum, dataBean.getGold());// 金币
        SpUtil.save(Repository.ISVIP, dataBean.getIsVip());// 是否vip

        String userId = SpUtil.get(Repository.LOGIN_USER_ID, "");
        String phone = SpUtil.get(Repository.LOGIN_USER_PHONE, "");
        LogUtil.e("WebActivity===", userId);
        LogUtil.e("WebActivity===", phone);


        // The old file at DataRepository.userHead is deleted first, so what sits at that path
        // after a successful download is the new avatar.
        File file = new File(DataRepository.userHead);
        if (file.exists()) {
            file.delete();
        }

        // The download retries automatically up to 3 times; only completion is logged, and errors
        // and warnings are ignored.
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
                }).setAutoRetryTimes(3)
                .start();


    }


    /**
     * Sends the push registration ID with the token, user ID and platform; the reply arrives as
     * code 999.
     */
    void addPushId(String pushId) {

        PushRequest pushRequest = new PushRequest(Repository.getTokenId(this), SpUtil.get(Repository.LOGIN_USER_ID, ""), AppConfig.PLATFORM, AppConfig.VERSION_WX, pushId);
        HttpUtils.PostHttp(pushRequest, API.Add_PushId, myHandler, 999);

    }

    /**
     * Asks for the given user's data; the reply, code 202, is parsed as the same DataBean type as
     * the login reply.
     */
    void getMyData(String userId) {
        BaseRequest lc = new BaseRequest(Repository.getTokenId(mContext), userId, AppConfig.PLATFORM, AppConfig.VERSION_WX);
        HttpUtils.PostHttp(lc, API.GET_MyData, myHandler, 202);
    }

    /**
     * Each case matches a code passed to PostHttp or AudioInfo; the negative codes are their error
     * counterparts.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9999:
                    AudioInfo info = (AudioInfo) msg.obj;
                    LogUtil.e("info", info.toString());
                    // Progress is a percentage for the ring; for example, current 30 and count 120
                    // give 30*100/120 = 25.
                    float progress = (info.getCurrentTime() * 100 / info.getCountTime());
                    cmp_play.setValue(progress);
                    break;

                case 202:
                    String jsonStr = (String) msg.obj;
                    HomeReturnBean.DataBean myDataResponse = JsonUtil.parseJsonToBean(jsonStr, HomeReturnBean.DataBean.class);
                    // Unlike case 200, no ID check is made; any parsed result overwrites the
                    // stored profile.
                    if (myDataResponse != null) {
                        parseLogin(myDataResponse);
                    }
                    break;

                case 200:
                    String jsondata = (String) msg.obj;
                    HomeReturnBean.DataBean dataBean = JsonUtil.parseJsonToBean(jsondata, HomeReturnBean.DataBean.class);
                    // A null parse or an empty ID stops here, so nothing is persisted and
                    // DataRepository.USER_ID is left unchanged.
                    if (dataBean == null || "".equals(dataBean.getId())) {
                        return;
                    }
                    DataRepository.USER_ID = dataBean.getId();
                    parseLogin(dataBean);
                    break;

                case -200:
                    String ERROR_200 = (String) msg.obj;
                    LogUtil.e("auto:", ERROR_200);
                    break;

                // Applies the app config. The three lists replace the AppConfig values only when
                // present, so earlier lists survive a reply without them, while the URL and scalar
                // fields are always overwritten.
                case 410:

                    String leftJson = (String) msg.obj;

                    //解析应用配置，包括左侧栏菜单数据

                    AppConfigResponse dataBean410 = JsonUtil.parseJsonToBean(leftJson, AppConfigResponse.class);
                    SpUtil.save(Repository.DOWNLOAD_URL, dataBean410.getHtml().getDownloadUrl());

                    List<AppConfigResponse.LeftMenuInfoListBean> subMenuList = dataBean410.getLeftMenuInfoList();

                    if (subMenuList != null) {
                        AppConfig.LeftMenuInfoListBeen = subMenuList;
                    }

                    if (dataBean410.getLangList() != null) {
                        AppConfig.LangListInfos = dataBean410.getLangList();
                    }

                    if (dataBean410.getTrackTemplateList() != null) {
                        AppConfig.trackTemplateList = dataBean410.getTrackTemplateList();
                    }

                    AppConfig.AboutUsUrl = dataBean410.getHtml().getAboutUsUrl();
                    AppConfig.BirthdayDefault = dataBean410.getDefaultX().getBirthdayDefault();
                    // This value is the fallback audio used by the floating player button.
                    AppConfig.CopyrightVoice = dataBean410.getCopyrightVoice();
                    AppConfig.DownloadUrl = dataBean410.getHtml().getDownloadUrl();
                    AppConfig.TeamNoticeUrl = dataBean410.getHtml().getTeamNoticeUrl();
                    AppConfig.SuggestUrl = dataBean410.getHtml().getSuggestUrl();
                    AppConfig.RegisterAgreementUrl = dataBean410.getHtml().getRegisterAgreementUrl();
                    AppConfig.GoldAgreementHtml = dataBean410.getHtml().getGoldAgreementHtml();
                    AppConfig.MilesRulesHtml = dataBean410.getHtml().getMilesRulesHtml();
                    AppConfig.ExchangeRate = dataBean410.getExchangeRate();
                    break;


                case -410:
                    String error = (String) msg.obj;
                    // Only the config request reports its failure to the user; other error codes
                    // are logged or ignored.
                    ToastUtil.showToast("410:ERROR:" + error);

                    break;

                // Push registration replies are read but not used.
                case 999:
                    String data = (String) msg.obj;
                    break;

                case -999:
                    String error999 = (String) msg.obj;
                    break;
            }
        }

    }
}
