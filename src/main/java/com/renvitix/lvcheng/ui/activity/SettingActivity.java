/*
 * Settings screen: it shows and clears the cache size, toggles push notices, opens two help pages
 * in SettingWebViewActivity, offers rating in an installed app market, and shares a download link.
 * onCreate fills the view fields in initView, then reads the notice preference in setKySwitch,
 * then wires listeners in bindEvent; the later steps rely on those fields. The notice switch posts
 * its new value to the server, and a "200" reply stores it in "receive_notice", which sets the
 * JPush state on the next creation. Share buttons store a platform label in shareType, which the
 * shared share listener reads for its toast text.
 */
package com.renvitix.lvcheng.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.adapter.SettingAppListAdapter;
import com.renvitix.lvcheng.bean.HomeReturnBean;
import com.renvitix.lvcheng.bean.NoticeBean;
import com.renvitix.lvcheng.global.AppConstant;
import com.renvitix.lvcheng.global.LvChengApplication;
import com.renvitix.lvcheng.http.API;
import com.renvitix.lvcheng.ui.view.KySwitch;
import com.renvitix.lvcheng.ui.view.MarketUtils;
import com.renvitix.lvcheng.utils.CommonUtils;
import com.renvitix.lvcheng.utils.DataCleanManager;
import com.renvitix.lvcheng.utils.JsonUtil;
import com.renvitix.lvcheng.utils.LogUtil;
import com.renvitix.lvcheng.utils.SharePreferencesUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 通知开关
     */
    private KySwitch ksNoticeSwitch;

    private RelativeLayout rlSuggest, rlAbout, rlCache;

    /**
     * tv_settingsup_size holds the cache size text that the clear-cache dialog compares with "0K"
     * and then refreshes.
     */
    private TextView tv_settingsup_size, tv_action_title;

    private ImageButton ib_back;

    /**
     * Notice preference as read in setKySwitch; switch changes later in the screen's life do not
     * update it.
     */
    private boolean all_push_state;

    private RelativeLayout rl_settings_iss, rl_settings_choose;

    private TextView tvCacheSize;

    /**
     * Shown while the notice update request is running and hidden again by either callback.
     */
    private ProgressBar pb_setting;

    /**
     * Label of the last chosen share platform, written by the share popup's click handler before a
     * share starts and read by umShareListener for its toast text; it is null until a platform is
     * picked.
     */
    private String shareType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // initView runs first because setKySwitch and bindEvent call methods on the views it looks
        // up.
        initView();
        initData();
        setKySwitch();
        bindEvent();
    }

    private void initView() {
        // Without a true "login" preference the user is sent to LoginActivity and this screen is
        // finished.
        boolean isLoging = SharePreferencesUtils.get("login", false);
        if (!isLoging) {
            startActivity(new Intent(SettingActivity.this, LoginActivity.class));
            finish();
        }
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        tv_action_title = (TextView) findViewById(R.id.tv_action_title);
        pb_setting = (ProgressBar) findViewById(R.id.pb_setting);
        tv_action_title.setText("设置");
        ksNoticeSwitch = (KySwitch) findViewById(R.id.ks_notice_switch);
        rlSuggest = (RelativeLayout) findViewById(R.id.rl_settings_opinion);
        rlAbout = (RelativeLayout) findViewById(R.id.rl_settings_about);
        rlCache = (RelativeLayout) findViewById(R.id.rl_settings_cache);
        tv_settingsup_size = (TextView) findViewById(R.id.tv_settingsup_size);
        rl_settings_iss = (RelativeLayout) findViewById(R.id.rl_settings_iss);
        rl_settings_choose = (RelativeLayout) findViewById(R.id.rl_settings_choose);

        // The size text comes from DataCleanManager; any exception is only logged and the label
        // keeps its layout text.
        try {
            String size = DataCleanManager.getTotalCacheSize(LvChengApplication.GlobalContext);
            tv_settingsup_size.setText(size);
        } catch (Exception e) {
            LogUtil.e("Cache", e.toString());
        }
    }

    private void initData() {
        try {
            String size = DataCleanManager.getTotalCacheSize(this);
            tvCacheSize.setText(size);
        } catch (Exception e) {
            LogUtil.e("Cache", e.toString());
        }
    }

    private void setKySwitch() {
        // The default is true, so a user who has never changed the switch gets notifications.
        all_push_state = SharePreferencesUtils.get("receive_notice", true);

        LogUtil.e("是否接受通知", String.valueOf(all_push_state));

        int yellow = CommonUtils.getColor(R.color.notice_kyswitch);
        int white = CommonUtils.getColor(R.color.white);
        int dark_white = CommonUtils.getColor(R.color.global_dark);

        ksNoticeSwitch.setOnBgColor(yellow);
        ksNoticeSwitch.setOffBgColor(dark_white);

        // The switch position and the JPush service are both set from the stored preference only
        // here; toggling the switch later changes the server value and the preference, but JPush
        // is resumed or stopped only when this screen is created again.
        if (all_push_state) {
            ksNoticeSwitch.setValue(KySwitch.ON);
            JPushInterface.resumePush(getApplicationContext());
        } else {
            ksNoticeSwitch.setValue(KySwitch.OFF);
            JPushInterface.stopPush(getApplicationContext());
        }
        ksNoticeSwitch.setThumbColor(white);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // Both help pages are opened with AppConstant.webViewSetting() already added to the URL.
            case R.id.rl_settings_opinion:// 意见反馈
                goWeiView("http://test.travelapp.example/OutGroupWeixin/page/jsp/TourPlace/app_tools/options_and_suggestions.html" + AppConstant.webViewSetting(), "意见反馈");
                break;
            case R.id.rl_settings_about:// 关于我们
                goWeiView("http://test.travelapp.example/OutGroupWeixin/page/jsp/TourPlace/app_tools/about_us.html" + AppConstant.webViewSetting(), "关于我们");
                break;
            case R.id.rl_settings_iss://评分
                addMarketUtils();
                break;
            case R.id.rl_settings_cache:// 清空缓存
                new AlertDialog.Builder(this).setTitle("提示").setMessage("确定清除缓存吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing runs only when the label differs from the text "0K"; for
                        // example, a label of "0K" leaves the cache untouched. Otherwise all cache
                        // is cleared and the size is read again, so the label shows whatever
                        // remains.
                        if (!TextUtils.equals(tv_settingsup_size.getText().toString(), "0K")) {// 如果不为0则清除
                            DataCleanManager.clearAllCache(SettingActivity.this);
                            try {
                                String size = DataCleanManager.getTotalCacheSize(LvChengApplication.GlobalContext);
                                tv_settingsup_size.setText(size);
                            } catch (Exception e) {
                                LogUtil.e("Cache", e.toString());
                            }
                        }
                    }
                }).setNegativeButton("取消", null).show();
                break;
            case R.id.rl_settings_choose://分享
                sharePopwindow();
                break;
            default:
                break;
        }
    }

    /**
     * "setting_h5" and "title" are the extra keys SettingWebViewActivity reads for the page URL
     * and the header text.
     */
    private void goWeiView(String url, String title) {
        Intent intent = new Intent();
        intent.putExtra("setting_h5", url);
        intent.putExtra("title", title);
        intent.setClass(this, SettingWebViewActivity.class);
        startActivity(intent);
    }

    private void bindEvent() {
        ib_back.setOnClickListener(this);
        rlSuggest.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlCache.setOnClickListener(this);
        rl_settings_iss.setOnClickListener(this);
        rl_settings_choose.setOnClickListener(this);

        // The value sent as isAllow is the switch's new value converted to a string. The server and
        // the check in updateNoticeInfo both see that value.
        ksNoticeSwitch.setOnSwitchChangedListener(new KySwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(View v, int oldVal) {
                // The bean gets an empty first argument and the saved "user_id", which defaults to
                // an empty string.
                NoticeBean noticeBean = new NoticeBean("", SharePreferencesUtils.get("user_id", ""));
                // For example, oldVal == KySwitch.OFF sends String.valueOf(KySwitch.ON); any other
                // old value sends the string of OFF.
                noticeBean.setIsAllow(String.valueOf(oldVal == KySwitch.OFF ? KySwitch.ON : KySwitch.OFF));
                updateNoticeInfo(noticeBean);
            }
        });
    }

    private void updateNoticeInfo(final NoticeBean noticeBean) {
        // The bar stays visible until one of the two callbacks hides it, on success and on failure
        // alike.
        pb_setting.setVisibility(View.VISIBLE);
        // The bean is posted as a JSON body with API.mMediaType to API.baseUrl + API.userNotice;
        // the switch already shows the new position before the server answers.
        OkHttpUtils.postString().mediaType(API.mMediaType).url(API.baseUrl + API.userNotice).content(JsonUtil.parseObjectToJson(noticeBean)).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                // e.getMessage() can be null, so the exception itself is logged.
                LogUtil.e("e", String.valueOf(e));
                pb_setting.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                LogUtil.e("response", response.toString());
                pb_setting.setVisibility(View.GONE);
                // The local "receive_notice" preference changes only when the response code is
                // exactly "200"; it is saved as true when isAllow is the switch's ON value.
                HomeReturnBean homeReturnBean = JsonUtil.parseJsonToBean(response, HomeReturnBean.class);
                if (homeReturnBean.getResponseStat().getCode().equals("200")) {
                    SharePreferencesUtils.save("receive_notice", String.valueOf(KySwitch.ON).equals(noticeBean.getIsAllow()));
                }
            }
        });
    }

    private void addMarketUtils() {
        MarketUtils marketUtils = new MarketUtils();
        // Each installed market package is mapped to a display name; packages not among the five
        // known ones are dropped, so the name list can be shorter than marketPaks, even empty,
        // while the popup still opens. A null or empty package list opens no popup at all.
        List<String> marketPaks = marketUtils.queryInstalledMarketPkgs(this);
        ArrayList<String> marketName = new ArrayList<>();
        if (marketPaks != null && marketPaks.size() > 0) {
            for (int i = 0; i < marketPaks.size(); i++) {
                if (TextUtils.equals(marketPaks.get(i), "com.tencent.android.qqdownloader")) {
                    marketName.add("应用宝");
                } else if (TextUtils.equals(marketPaks.get(i), "com.taobao.appcenter")) {
                    marketName.add("淘宝手机助手");
                } else if (TextUtils.equals(marketPaks.get(i), "com.qihoo.appstore")) {
                    marketName.add("360手机助手");
                } else if (TextUtils.equals(marketPaks.get(i), "com.hiapk.marketpho")) {
                    marketName.add("安卓市场");
                } else if (TextUtils.equals(marketPaks.get(i), "cn.goapk.market")) {
                    marketName.add("安智市场");
                }
            }
            marketPopupWindow(marketName);
        }
    }

    private void marketPopupWindow(final List<String> marketList) {
        // The popup is anchored to the first child of the content frame, the root view inflated
        // from activity_setting.
        final View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        // 2. 找到弹出窗口的布局
        View pView = View.inflate(this, R.layout.popup_setting_market, null);
        ListView lv_popup = (ListView) pView.findViewById(R.id.lv_popup);
        SettingAppListAdapter marketListAdapter = new SettingAppListAdapter(marketList, this);
        lv_popup.setAdapter(marketListAdapter);

        // 3. 新建一个弹出窗口
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The popup is as wide and tall as the display, so it covers the whole screen behind the
        // list.
        final PopupWindow popWindow = new PopupWindow(pView, width, height);
        // 4. 给弹出窗口加一个动画"样式"
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // 5. 获取焦点
        popWindow.setFocusable(true);
        // 6. 允许触摸
        popWindow.setTouchable(true);
        // 7. 处理手指乱戳属性
        popWindow.setOutsideTouchable(true);// 自动处理乱戳
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup window dismisses it and the event is consumed.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // 8. 再来个背景图, 然后给这个图片加上透明度
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);// 给弹出窗口设置背景图
        // 9. 显示在界面上, 对齐方式 相对parent
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Touches the list does not handle reach this listener; each is consumed, and lifting the
        // finger dismisses the popup.
        pView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                return true;
            }
        });
        lv_popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen display name is mapped back to the package it came from in
                // addMarketUtils, and that market opens this app's own detail page; the popup
                // closes after any item, matched or not.
                if (TextUtils.equals(marketList.get(position), "应用宝")) {
                    MarketUtils.launchAppDetail("com.renvitix.lvcheng", "com.tencent.android.qqdownloader");
                } else if (TextUtils.equals(marketList.get(position), "淘宝手机助手")) {
                    MarketUtils.launchAppDetail("com.renvitix.lvcheng", "com.taobao.appcenter");
                } else if (TextUtils.equals(marketList.get(position), "360手机助手")) {
                    MarketUtils.launchAppDetail("com.renvitix.lvcheng", "com.qihoo.appstore");
                } else if (TextUtils.equals(marketList.get(position), "安卓市场")) {
                    MarketUtils.launchAppDetail("com.renvitix.lvcheng", "com.hiapk.marketpho");
                } else if (TextUtils.equals(marketList.get(position), "安智市场")) {
                    MarketUtils.launchAppDetail("com.renvitix.lvcheng", "cn.goapk.market");
                }
                popWindow.dismiss();
            }
        });
    }

    /**
     * The popup_foot_more layout is reused: its three buttons are relabelled as WeChat friend,
     * WeChat Moments and Weibo, and tv_len and bt_cancel are made visible.
     */
    private void sharePopwindow() {
        // 1. 找一个弹窗的宿主
        final View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        // 2. 找到弹出窗口的布局
        View popView = View.inflate(this, R.layout.popup_foot_more, null);
        Button btnCamera = (Button) popView.findViewById(R.id.bt_addimage_camera);
        btnCamera.setText("微信好友");
        Button btnPhoto = (Button) popView.findViewById(R.id.bt_addimage_photo);
        btnPhoto.setText("微信朋友圈");
        Button btnCancel = (Button) popView.findViewById(R.id.bt_addimage_cancel);
        btnCancel.setText("微博分享");
        TextView tv_len = (TextView) popView.findViewById(R.id.tv_len);
        tv_len.setVisibility(View.VISIBLE);
        Button bt_cancel = (Button) popView.findViewById(R.id.bt_cancel);
        bt_cancel.setVisibility(View.VISIBLE);
        bt_cancel.setTag("取消");
        // 3. 新建一个弹出窗口
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Like the market popup, it fills the display and slides in with the AnimBottom style.
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        // 4. 给弹出窗口加一个动画"样式"
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // 5. 获取焦点
        popWindow.setFocusable(true);
        // 手指乱戳属性
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindow.dismiss();
                }
                return true;
            }
        });
        // Each share button sets shareType before calling shareType(int) with 1, 2 or 3, so the
        // toasts can name the platform; bt_cancel matches no case and only dismisses the popup.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_addimage_camera:
                        // 微信好友
                        shareType = "微信好友";
                        shareType(1);
                        break;
                    case R.id.bt_addimage_photo:
                        // 微信朋友圈
                        shareType = "微信朋友圈";
                        shareType(2);
                        break;
                    case R.id.bt_addimage_cancel:
                        // 微博
                        shareType = "微博";
                        shareType(3);
                        break;
                    default:
                        break;
                }
                popWindow.dismiss();
            }
        };

        btnCamera.setOnClickListener(clickListener);
        btnPhoto.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
        bt_cancel.setOnClickListener(clickListener);

        // 7. 处理手指乱戳属性
        popWindow.setOutsideTouchable(true);// 自动处理乱戳
        // 8. 再来个背景图, 然后给这个图片加上透明度
        ColorDrawable dw = new ColorDrawable(0x30000000);
        // With a background drawable set, outside touches can reach the popup and close it.
        popWindow.setBackgroundDrawable(dw);// 给弹出窗口设置背景图
        // 9. 显示在界面上, 对齐方式 相对parent
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Every callback builds its toast from shareType plus a success, failure or cancel suffix, so
     * the label must be set before share() is called.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getApplication(), shareType + "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getApplication(), shareType + "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getApplication(), shareType + "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 1 shares to WeChat friends, 2 to WeChat Moments and 3 to Sina Weibo; any other value does
     * nothing. All three use the same text, title and logo image, and the "downloadUrl"
     * preference, empty by default, as the target link.
     */
    private void shareType(int i) {
        switch (i) {
            case 1:
                ShareAction shareAction = new ShareAction(SettingActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withText(AppConstant.AppPublic.SETTING_CONTENT).withTargetUrl(SharePreferencesUtils.get("downloadUrl", "")).withMedia(new UMImage(SettingActivity.this, R.mipmap.icon_logo)).withTitle("我用着很爽，你也试试吧");
                shareAction.share();
                break;
            case 2:
                ShareAction shareAction1 = new ShareAction(SettingActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withText(AppConstant.AppPublic.SETTING_CONTENT).withTargetUrl(SharePreferencesUtils.get("downloadUrl", "")).withMedia(new UMImage(SettingActivity.this, R.mipmap.icon_logo)).withTitle("我用着很爽，你也试试吧");
                shareAction1.share();
                break;
            case 3:
                ShareAction shareAction2 = new ShareAction(SettingActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).withText(AppConstant.AppPublic.SETTING_CONTENT).withTargetUrl(SharePreferencesUtils.get("downloadUrl", "")).withMedia(new UMImage(SettingActivity.this, R.mipmap.icon_logo)).withTitle("我用着很爽，你也试试吧");
                shareAction2.share();
                break;
        }
    }
}
