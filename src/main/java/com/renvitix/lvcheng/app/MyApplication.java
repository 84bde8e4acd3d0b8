/*
 * Runs once-per-process setup and holds mutable state that older screens share through public
 * static fields. onCreate first captures the application context and device token, then
 * initializes image loading, downloads and the database, and finally starts the two upload
 * services. The static fields have no locking.
 */
package com.renvitix.lvcheng.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renvitix.lvcheng.common.service.FootUpdataService;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.global.PlayerService;
import com.renvitix.lvcheng.longpress.upload.FootCacheService;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;
import com.renvitix.lvcheng.repository.Repository;

import org.litepal.LitePal;

/**
 * Describe:应用入口: 初始化图片加载、文件下载、数据库, 并启动足迹上传的两个后台服务
 * (FootCacheService 接收 "com.renvitix.data" 发布足迹, FootUpdataService 接收 "com.renvitix.updata" 修改足迹)
 */
public class MyApplication extends Application {

    /**
     * The application context rather than an activity, so holding it statically keeps no screen
     * alive.
     */
    private static Context mContext;

    /** 每日广告本次运行是否已经显示过 */
    public static boolean AD_Flag = false;

    /** 正在编辑的足迹里已选的多媒体数量 */
    public static int CountNum = 0;

    // 旧版页面 (ui.*) 共用的运行中状态
    /** 请求里带的设备令牌 */
    public static String tokenId;
    /**
     * Same object as mContext, exposed as a field for callers that read it directly.
     */
    public static Context GlobalContext;
    /** 启动/停止讲解播放服务 PlayerService 的 Intent */
    public static Intent audioIntent;
    /** 正在播放的讲解地址、已播秒数、是否在播 (PlayerService 更新) */
    public static String audioUrl;
    public static int audio_time;
    public static boolean audioisPlay;
    /** 地图上最近一次定位 */
    public static double lat;
    public static double lng;
    /** 录音的秒数 */
    public static int time;
    /** 发布足迹时选中的页 (0 拍照, 1 录音) */
    public static int pageSelected;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        GlobalContext = mContext;
        // Read once at startup; a token stored later through Repository is not seen here unless
        // something assigns the field again.
        tokenId = Repository.getTokenId(this);
        // Only builds the intent; starting and stopping the player service with it is left to the
        // code that reads the field.
        audioIntent = new Intent(mContext, PlayerService.class);

        ImageLoaderConfig.initImageLoader(this);
        FileDownloader.setup(this);
        LitePal.initialize(this);

        startBackgroundService(FootCacheService.class);
        startBackgroundService(FootUpdataService.class);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getAppContent() {
        return mContext;
    }

    public static DisplayImageOptions getOptions() {
        return ImageLoaderConfig.options;
    }

    public static void setLat(double latitude) {
        lat = latitude;
    }

    public static void setLng(double longitude) {
        lng = longitude;
    }

    public static int getTime() {
        return time;
    }

    public static void setTime(int seconds) {
        time = seconds;
    }

    public static void setPageSelected(int page) {
        pageSelected = page;
    }

    /**
     * 两个服务在 onStartCommand 里注册各自的广播接收器, 只在这里启动一次
     */
    private void startBackgroundService(Class<?> service) {
        // The catch is broad, so any refusal to start is logged instead of failing onCreate.
        try {
            startService(new Intent(this, service));
        } catch (Exception e) {
            // 进程在后台被拉起时系统可能不允许启动服务, 下次在前台启动时再来
            LogUtil.e("MyApplication", "start " + service.getSimpleName() + ": " + e.toString());
        }
    }
}
