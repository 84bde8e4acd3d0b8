package com.renvitix.lvcheng.global;

import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.utils.SpUtil;

/**
 * Description:这是APP 常量接口，存放APP内部的常量变量, 跟时间无关的东西
 */

public interface AppConstant {
    /**
     * The query string for web pages, built on each call from the stored user id and phone and the
     * current tokenId.
     */
    static String webViewSetting() {
        return "?userId=" + SpUtil.get(JumpName.LOGIN_USER_ID, "") + "&version=" + AppPublic.VERSION + "&tokenId=" + MyApplication.tokenId + "&phone=" + SpUtil.get(JumpName.LOGIN_USER_PHONE, "") + "&platform=android";
    }

    public static class  AppPublic {
        public static String VERSION = "2.0";
        public static String SETTING_CONTENT = "全球2000余景点的免费语音导览，电台主播带您深度探索世界名胜，但还不止一款语音导游。快来探索旅程无忧的精彩星球——绿橙，相当靠谱的出境游助手！";
        public  static  final String PLAT_FORM = "1";
        /**
         * Mutable global flag shared by any code that reads AppConstant.AppPublic; it holds no
         * lock, so reads and writes from different threads are unordered.
         */
        public static boolean IS_PLAY = false;
    }

    public static class  PlayerMag {
        public static final int     PLAY_MAG = 0x1;
        public static final int     PAUSE = 0x2;
    }

}
