/*
 * Runs the settings screen and wires each row to an action: picking a dialect in another activity,
 * switching push delivery on the server, clearing the cache and stored translations, opening the
 * about page, choosing an installed app market to rate the app, and sharing a download link
 * through the Umeng share SDK. Network calls go through HttpUtils.PostHttp with the inner
 * SettingHandler as the callback. The code passed in (200 for push, 410 for config) comes back as
 * msg.what, and the negated code marks a failure. The dialect label is looked up in the static
 * AppConfig.LangListInfos. When that list is still null, onCreate fetches the app configuration,
 * and the handler fills AppConfig and then sets the label.
 */
package com.renvitix.lvcheng.mine.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.activity.WebActivity;
import com.renvitix.lvcheng.common.base.BaseActivity;
import com.renvitix.lvcheng.common.base.BaseRequest;
import com.renvitix.lvcheng.common.db.DaoFactory;
import com.renvitix.lvcheng.common.db.IBaseDao;
import com.renvitix.lvcheng.common.utils.HttpUtils;
import com.renvitix.lvcheng.common.utils.JsonUtil;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.common.utils.MarketUtil;
import com.renvitix.lvcheng.common.utils.RemoveCacheUtil;
import com.renvitix.lvcheng.common.utils.ShareUtil;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.common.utils.ToastUtil;
import com.renvitix.lvcheng.discover.tool.translation.GoTranslateModel;
import com.renvitix.lvcheng.mine.setting.dialect.DialectActivity;
import com.renvitix.lvcheng.mine.setting.opinion.OpinionActivity;
import com.renvitix.lvcheng.place.AppConfigResponse;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：设置页面
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.iv_share_title_web)
    ImageView ivShareTitleWeb;//分享
    @BindView(R.id.rl_dialect_select_setting)
    RelativeLayout rlDialectSelectSetting;//方言选择
    @BindView(R.id.rl_clear_file_setting)
    RelativeLayout rlClearFileSetting;//清除缓存
    @BindView(R.id.rl_opinion_setting)
    RelativeLayout rlOpinionSetting;//意见反馈
    @BindView(R.id.rl_about_setting)
    RelativeLayout rlAboutSetting;//关于我们
    @BindView(R.id.rl_score_setting)
    RelativeLayout rlScoreSetting;//评分
    @BindView(R.id.rl_recommend_setting)
    RelativeLayout rlRecommendSetting;//分享推荐
    @BindView(R.id.iv_switch_setting)
    ImageView iv_switch;//推送开关
    @BindView(R.id.tv_cacheSize_setting)
    TextView tvCacheSize;//缓存大小
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.tv_dialect_text)
    TextView tvDialectText;//方言类型文字

    /**
     * Push switch state, flipped on every tap before the request is sent; it starts true and is
     * not read from the server or from storage.
     */
    private boolean flag = true;

    private Context mContext;

    /**
     * Created as a field, so the no-argument Handler is bound to the Looper of the thread that
     * builds the activity, which is the main thread; its handleMessage can therefore touch views
     * directly.
     */
    private SettingHandler settingHandler=new SettingHandler();
    /**
     * Dialect id read in onCreate; the 410 handler branch matches against this field after the
     * config arrives.
     */
    private String dialect = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because binding looks up the views in the layout just
        // inflated; the @BindView fields stay null until this call.
        ButterKnife.bind(this);
        mContext = this;
        setTransparentState(llSetting);//设置状态栏透明
        setTitleBtn("设置");
        ivShareTitleWeb.setVisibility(View.GONE);
        shareUtil = new ShareUtil(this);

        initOnClick();

        //获取缓存总大小
        try {
           // Any failure while measuring the cache is only printed, and the size text keeps
           // whatever the layout gave it.
           String formatSize = RemoveCacheUtil.getTotalCacheSize(MyApplication.getAppContent());
            tvCacheSize.setText(formatSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //推送开关按钮点击事件
        iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips flag, then sends the state that matches the new icon. Starting from true,
                // the first tap makes flag false, sends "1" and shows the open image; the next tap
                // makes it true, sends "0" and shows the shut image.
                if (flag) {
                    flag = flag ? false : true;
                    //执行推送接口  推送接收开
                    setIsPushMessage("1");
                    iv_switch.setImageResource(R.drawable.switch_open);
                } else {
                    flag = flag ? false : true;
                    //执行推送接口  推送接收关
                    setIsPushMessage("0");
                    iv_switch.setImageResource(R.drawable.switch_shut);
                }
            }
        });

        //设置文字
        dialect = SpUtil.get(Repository.DIALECT,"1");
        // Picks the title whose id equals the saved dialect id (default "1"); if no entry matches,
        // the label is left unchanged. If the list has not been loaded yet, the label is set later
        // by the 410 branch of SettingHandler.
        if(AppConfig.LangListInfos!= null){
            for(int i =0;i<AppConfig.LangListInfos.size();i++){
                if(dialect.equals(AppConfig.LangListInfos.get(i).getId())){
                    tvDialectText.setText(AppConfig.LangListInfos.get(i).getTitle());
                }
            }
        }else{
            // Only runs when the language list is missing; the reply lands in SettingHandler as
            // what 410, or -410 on failure.
            getAppConfig();
        }
    }
    /**
     * Requests the app configuration with the saved token, the user id (empty when none is saved),
     * the platform and the config version; handler code 410 routes the reply to the branch that
     * fills AppConfig.
     */
    public void getAppConfig(){
        BaseRequest baseRequest=new BaseRequest(Repository.getTokenId(this),
                SpUtil.get(Repository.LOGIN_USER_ID, ""),AppConfig.PLATFORM,AppConfig.Config_VERSION);
        HttpUtils.PostHttp(baseRequest,API.loadParam,settingHandler,410);
    }

    //推送开关
    private void setIsPushMessage(String isPush) {
        // Unlike getAppConfig, this sends AppConfig.VERSION_WX as the version and falls back to a
        // fixed user id when none is saved; isPush is "1" to turn push on and "0" to turn it off.
        PushRequest pushRequest = new PushRequest(Repository.getTokenId(mContext), SpUtil.get(Repository.LOGIN_USER_ID,"123456"), AppConfig.PLATFORM, AppConfig.VERSION_WX,isPush);
        HttpUtils.PostHttp(pushRequest, API.SET_IsPush, settingHandler, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is ignored; only resultCode 100 from the dialect screen triggers a refresh.
        // The local dialect shadows the field, so the field keeps the value read in onCreate.
        if (resultCode == 100) {
            String dialect = SpUtil.get(Repository.DIALECT, "1");
            for(int i=0;i<AppConfig.LangListInfos.size();i++){
                if(dialect.equals(AppConfig.LangListInfos.get(i).getId())){
                    tvDialectText.setText(AppConfig.LangListInfos.get(i).getTitle());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initOnClick() {
        //方言选择
        rlDialectSelectSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DialectActivity.class);
                // Request code 200 is only sent out; onActivityResult reacts to result code 100
                // from the dialect screen whatever the request code is.
                startActivityForResult(intent,200);
            }
        });

        //意见反馈
        rlOpinionSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OpinionActivity.class);
                startActivity(intent);
            }
        });

        //关于我们
        rlAboutSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("webTitle", "关于我们");
                intent.putExtra("webUrl", AppConfig.AboutUsUrl);
                startActivity(intent);
            }
        });

        //清除缓存
        rlClearFileSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除缓存确认弹框
                new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确定清除缓存吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //清除缓存
                                RemoveCacheUtil.clearAllCache(SettingActivity.this);
                                // Re-measures after clearing so the label shows what remains; a
                                // failure here is logged and leaves the old size text.
                                try {
                                    String formatSize = RemoveCacheUtil.getTotalCacheSize(MyApplication.getAppContent());
                                    tvCacheSize.setText(formatSize);
                                } catch (Exception e) {
                                    LogUtil.e("Cache",e.toString());
                                }
                                //清空翻译的数据库
                                IBaseDao<GoTranslateModel> modelIBaseDao = DaoFactory.createGenericDao(mContext, GoTranslateModel.class);
                                // Also wipes every stored GoTranslateModel row, so confirming the
                                // dialog drops saved translations along with the file cache.
                                modelIBaseDao.deleteAll();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });

        //评分
        rlScoreSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到应用市场评分页面
                addMarketUtils();
            }
        });

        //分享推荐
        rlRecommendSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享推荐
                sharePopwindow();
            }
        });
    }

    //应用市场方法
    private void addMarketUtils() {
        // Turns installed market package names into display labels by comparing with five
        // Repository constants. A package that matches none adds nothing, so the list handed to
        // the popup can be shorter than the one found. A null or empty result shows a toast
        // instead of a popup.
        MarketUtil marketUtil = new MarketUtil();
        List<String> queryInstalledMarketPkgs = marketUtil.queryInstalledMarketPkgs(SettingActivity.this);
        ArrayList<String> marketName = new ArrayList<>();
        if (queryInstalledMarketPkgs != null && queryInstalledMarketPkgs.size() > 0) {
            for (int i = 0; i < queryInstalledMarketPkgs.size(); i++) {
                if (TextUtils.equals(queryInstalledMarketPkgs.get(i), Repository.APP_YINNGYONGBAO)) {
                    marketName.add("应用宝");
                } else if (TextUtils.equals(queryInstalledMarketPkgs.get(i), Repository.APP_TAOBAOZHUSHOU)) {
                    marketName.add("淘宝手机助手");
                } else if (TextUtils.equals(queryInstalledMarketPkgs.get(i), Repository.APP_360ZHUSHOU)) {
                    marketName.add("360手机助手");
                } else if (TextUtils.equals(queryInstalledMarketPkgs.get(i), Repository.APP_ANZHUO)) {
                    marketName.add("安卓市场");
                } else if (TextUtils.equals(queryInstalledMarketPkgs.get(i), Repository.APP_ANZHI)) {
                    marketName.add("安智市场");
                }
            }
            // The labels added above must match the strings compared in the popup's item listener,
            // which maps each label back to its package.
            marketPopupWindow(marketName);
        } else {
            ToastUtil.showToast("暂不支持评分!");
        }
    }

    //弹出市场列表popupwindow
    private void marketPopupWindow(final List<String> marketList) {
        // The first child of the content frame is the activity's root view, used only as the
        // anchor token for showAtLocation.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        // 获取自定义布局文件的视图
        View pView = View.inflate(this, R.layout.popup_setting_market, null);
        ListView lv_popup = (ListView) pView.findViewById(R.id.lv_popup);
        SettingMarketListAdapter adapter = new SettingMarketListAdapter(marketList, SettingActivity.this);
        lv_popup.setAdapter(adapter);
        // 创建一个PopuWidow对象 获取屏幕宽度
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Sized to the full screen and pinned to the bottom, so the popup root covers the whole
        // activity and its touch listener can catch taps around the list.
        final PopupWindow popWindow = new PopupWindow(pView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // 使其聚集 要想监听菜单里控件的事件就必须要调用此方法
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        popWindow.setOutsideTouchable(true); //设置点击区域外消失
        // 点击弹窗外部区域时关闭弹窗
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE only arrives because outside touch is enabled above; consuming it
                // closes the popup, and returning false lets every other touch reach the list.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        //设置popupwindow状态下的背景颜色
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        // 设置菜单显示的位置
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // 监听菜单的触摸事件
        pView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Catches touches on the popup root that no child consumed, and closes the popup
                // when the finger lifts; returning true keeps those touches from going anywhere
                // else.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                return true;
            }
        });
        lv_popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the tapped label back to its market package and opens the app's detail page
                // there; a label matching none of the five only closes the popup.
                if (TextUtils.equals(marketList.get(position), "应用宝")) {
                    MarketUtil.launchAppDetail(Repository.APP_PACKAGE, Repository.APP_YINNGYONGBAO);
                } else if (TextUtils.equals(marketList.get(position), "淘宝手机助手")) {
                    MarketUtil.launchAppDetail(Repository.APP_PACKAGE, Repository.APP_TAOBAOZHUSHOU);
                } else if (TextUtils.equals(marketList.get(position), "360手机助手")) {
                    MarketUtil.launchAppDetail(Repository.APP_PACKAGE, Repository.APP_360ZHUSHOU);
                } else if (TextUtils.equals(marketList.get(position), "安卓市场")) {
                    MarketUtil.launchAppDetail(Repository.APP_PACKAGE, Repository.APP_ANZHUO);
                } else if (TextUtils.equals(marketList.get(position), "安智市场")) {
                    MarketUtil.launchAppDetail(Repository.APP_PACKAGE, Repository.APP_ANZHI);
                }
                // Closes after any row, whether or not a market was launched.
                popWindow.dismiss();
            }
        });
    }

    private void sharePopwindow(){
        View parent = ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
        // 获取自定义布局文件的视图
        View popView = View.inflate(this, R.layout.popup_share, null);
        // Applies BaseActivity's sizing to the share layout before the PopupWindow wraps it.
        setBottomLayoutHeight(popView);
        LinearLayout friend_share= (LinearLayout) popView.findViewById(R.id.id_friend_share);
        LinearLayout weixin_share= (LinearLayout) popView.findViewById(R.id.id_weixin_share);
        LinearLayout xinlang_share= (LinearLayout) popView.findViewById(R.id.id_xinlang_share);
        TextView cancel_share= (TextView) popView.findViewById(R.id.id_cancel_share);
        // 创建一个PopuWidow对象 获取屏幕宽度
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Full-screen window shown at the bottom, as in marketPopupWindow; unlike that popup it
        // has no touch interceptor, so outside dismissal is left to the outside-touchable setting.
        final PopupWindow popWindow = new PopupWindow(popView,width,height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // 使其聚集 要想监听菜单里控件的事件就必须要调用此方法
        popWindow.setFocusable(true);
        popWindow.setTouchable(true);
        popWindow.setOutsideTouchable(true); //设置点击区域外消失
        //设置popupwindow状态下的背景颜色
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        // 设置菜单显示的位置
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // 监听菜单的触摸事件
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                return true;
            }
        });
        // Shared by all four buttons. Each share button stores a label in the shareType field
        // before calling shareType(int), so the callback toasts can name the target; the cancel
        // button matches no case and only dismisses.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.id_friend_share:
                        shareType = "微信朋友圈";
                        //微信朋友圈
                        shareType(2);
                        break;

                    case R.id.id_weixin_share:
                        shareType = "微信好友";
                        //微信好友
                        shareType(1);
                        break;
                    case R.id.id_xinlang_share:
                        shareType = "微博";
                        //微博
                        shareType(3);
                        break;
                }
                // Runs for every button, including cancel, after any share has been started.
                popWindow.dismiss();
            }
        };
        friend_share.setOnClickListener(listener);
        weixin_share.setOnClickListener(listener);
        xinlang_share.setOnClickListener(listener);
        cancel_share.setOnClickListener(listener);
    }
    /**
     * Created in onCreate.
     */
    private ShareUtil shareUtil;
    /**
     * Label of the most recently chosen share target. It stays null until a share button is
     * tapped, and umShareListener joins it into every toast.
     */
    private String shareType;

    /**
     * 1 shares to WEIXIN, 2 to WEIXIN_CIRCLE and 3 to SINA, each with the same text, download
     * link, logo and title; any other value does nothing.
     */
    private void shareType(int i) {
        switch (i){
            case 1:
                //微信好友
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText(AppConfig.SETTING_CONTENT)//分享内容
                        .withTargetUrl(AppConfig.DownloadUrl)//分享跳转地址
                        .withMedia(new UMImage(this, R.mipmap.logo))//分享图片
                        .withTitle("我用着很爽，你也试试吧")//分享标题
                        .share();//执行分享
                break;
            case 2:
                //微信朋友圈
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText(AppConfig.SETTING_CONTENT)//分享内容
                        .withTargetUrl(AppConfig.DownloadUrl)//分享跳转地址
                        .withMedia(new UMImage(this, R.mipmap.logo))//分享图片
                        .withTitle("我用着很爽，你也试试吧")//分享标题
                        .share();//执行分享
                break;
            case 3:
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withText(AppConfig.SETTING_CONTENT)//分享内容
                        .withTargetUrl(AppConfig.DownloadUrl)//分享跳转地址
                        .withMedia(new UMImage(this, R.mipmap.logo))//分享图片
                        .withTitle("我用着很爽，你也试试吧")//分享标题
                        .share();//执行分享
                break;
        }
    }

    /**
     * Reports the share outcome as a toast built from shareType and a fixed suffix; for a tap on
     * the weibo button, a success shows "微博分享成功".
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getApplication(), shareType+"分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getApplication(),shareType+"分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getApplication(), shareType+"分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Receives HttpUtils results: msg.what is the code passed to PostHttp, negated on failure, and
     * msg.obj holds the response or error text as a String.
     */
    class SettingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // -200 and -410 are the failure forms of the push and config requests; 200 is the push
            // success.
            switch (msg.what) {
                case -200://失败
                    String errorMsg=(String)msg.obj;
                    ToastUtil.showToast("设置"+errorMsg);
                    flag = flag ? false : true;
                    iv_switch.setImageResource(flag ? R.drawable.switch_shut : R.drawable.switch_open);
                    break;
                case -410://失败
                    String error=(String)msg.obj;
                    ToastUtil.showToast("410:ERROR:"+error);
                    break;
                case 200:
                    String obj = (String) msg.obj;
                    break;
                case 410:
                    //获取配置成功
                    String leftJson=(String)msg.obj;
                    // Assumes a well-formed reply: getHtml() and getDefaultX() are dereferenced
                    // without checks, so a missing section ends in an exception here.
                    AppConfigResponse dataBean = JsonUtil.parseJsonToBean(
                            leftJson,
                            AppConfigResponse.class);
                    // The download URL is saved to preferences as well as to AppConfig.DownloadUrl
                    // below, so it is available outside AppConfig.
                    SpUtil.save(Repository.DOWNLOAD_URL,dataBean.getHtml().getDownloadUrl());
                   //更新侧拉栏
                    List<AppConfigResponse.LeftMenuInfoListBean> subMenuList = dataBean.getLeftMenuInfoList();

                  // Each of the three lists replaces the AppConfig value only when the reply
                  // contains it, so a missing list keeps whatever was loaded before; the plain
                  // fields below are always overwritten.
                  if(subMenuList!= null){
                      AppConfig.LeftMenuInfoListBeen= subMenuList;
                  }
                   //语言切换的列表
                  if(dataBean.getLangList() != null){
                      AppConfig.LangListInfos= dataBean.getLangList();
                  }

                  if(dataBean.getTrackTemplateList() != null){
                      AppConfig.trackTemplateList = dataBean.getTrackTemplateList();
                  }
                    //关于我们的地址
                    AppConfig.AboutUsUrl = dataBean.getHtml().getAboutUsUrl();
                    //注册和登录的默认值
                    AppConfig.BirthdayDefault = dataBean.getDefaultX().getBirthdayDefault();
                    //版权归属
                    AppConfig.CopyrightVoice = dataBean.getCopyrightVoice();
                    //分享的下载地址
                    AppConfig.DownloadUrl = dataBean.getHtml().getDownloadUrl();
                    //团队公告地址
                    AppConfig.TeamNoticeUrl = dataBean.getHtml().getTeamNoticeUrl();
                    //发送反馈意见地址
                    AppConfig.SuggestUrl = dataBean.getHtml().getSuggestUrl();
                    //注册协议地址
                    AppConfig.RegisterAgreementUrl = dataBean.getHtml().getRegisterAgreementUrl();
                    //黄金协议类型
                    AppConfig.GoldAgreementHtml = dataBean.getHtml().getGoldAgreementHtml();
                    //里程说明
                    AppConfig.MilesRulesHtml = dataBean.getHtml().getMilesRulesHtml();
                    //汇率配置
                    AppConfig.ExchangeRate = dataBean.getExchangeRate();

                   //设置文字的刷新显示

                    for(int i =0;AppConfig.LangListInfos != null && i<AppConfig.LangListInfos.size();i++){
                        // Refreshes the dialect label now that LangListInfos may be set, matching
                        // against the dialect field captured in onCreate.
                        if(dialect.equals(AppConfig.LangListInfos.get(i).getId())){
                            tvDialectText.setText(AppConfig.LangListInfos.get(i).getTitle());
                        }
                    }
                   break;
                default:
                    break;
            }
        }
    }
}
