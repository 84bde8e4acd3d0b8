package com.renvitix.lvcheng.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.liulishuo.filedownloader.FileDownloader;
import com.renvitix.lvcheng.common.service.FootUpdataService;
import com.renvitix.lvcheng.common.utils.LogUtil;
import com.renvitix.lvcheng.longpress.upload.FootCacheService;
import com.renvitix.lvcheng.repository.ImageLoaderConfig;

import org.litepal.LitePal;

/**
 * Describe:应用入口: 初始化图片加载、文件下载、数据库, 并启动足迹上传的两个后台服务
 * (FootCacheService 接收 "com.renvitix.data" 发布足迹, FootUpdataService 接收 "com.renvitix.updata" 修改足迹)
 */
public class MyApplication extends Application {

    private static Context mContext;

    /** 每日广告本次运行是否已经显示过 */
    public static boolean AD_Flag = false;

    /** 正在编辑的足迹里已选的多媒体数量 */
    public static int CountNum = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();

        ImageLoaderConfig.initImageLoader(this);
        FileDownloader.setup(this);
        LitePal.initialize(this);

        startBackgroundService(FootCacheService.class);
        startBackgroundService(FootUpdataService.class);
    }

    public static Context getAppContent() {
        return mContext;
    }

    /**
     * 两个服务在 onStartCommand 里注册各自的广播接收器, 只在这里启动一次
     */
    private void startBackgroundService(Class<?> service) {
        try {
            startService(new Intent(this, service));
        } catch (Exception e) {
            // 进程在后台被拉起时系统可能不允许启动服务, 下次在前台启动时再来
            LogUtil.e("MyApplication", "start " + service.getSimpleName() + ": " + e.toString());
        }
    }
}
