/*
 * Holds fixed request constants and mutable statics that carry configuration between screens. The
 * loadParam fields start as null, except ExchangeRate, which starts as "100", and keep whatever
 * was last assigned for the life of the process; nothing here reloads or saves them.
 */
package com.renvitix.lvcheng.repository;

import com.renvitix.lvcheng.place.AppConfigResponse;

import java.util.List;

/**
 * Describe:应用配置: 请求固定带的平台和版本号, 以及启动时 loadParam 接口下发的配置
 * (PlaceSelectActivity / HomeActivity / SettingActivity 收到回复后填入)
 */
public class AppConfig {
    /** 平台: 1 = Android */
    public static final String PLATFORM = "1";
    /** 接口版本号 */
    public static final String VERSION = "2.0.3";
    /**
     * A separate version string from VERSION. Both are constant expressions, so callers get the
     * value inlined at compile time and need recompiling after a change.
     */
    public static final String VERSION_WX = "2.1.0";
    /** loadParam 配置的版本号 */
    public static final String Config_VERSION = "1";

    /** 分享应用时的文案 */
    public static final String SETTING_CONTENT = "全球2000余景点的免费语音导览，电台主播带您深度探索世界名胜，但还不止一款语音导游。快来探索旅程无忧的精彩星球——绿橙，相当靠谱的出境游助手！";

    /** 语音合成云服务的参数(由服务商分配, 这里没有) */
    public static String CloudUrl = "";
    public static String DeveloperKey = "";
    public static String LY_AppKey = "";

    // ------------------------------ loadParam 下发 ------------------------------
    public static List<AppConfigResponse.LeftMenuInfoListBean> LeftMenuInfoListBeen;
    /**
     * Typed with the nested classes of AppConfigResponse, so a screen can assign the parsed lists
     * straight to these fields.
     */
    public static List<AppConfigResponse.LangListInfo> LangListInfos;
    public static List<AppConfigResponse.TrackTemplateListBean> trackTemplateList;
    public static String AboutUsUrl;
    public static String BirthdayDefault;
    public static String CopyrightVoice;
    public static String DownloadUrl;
    public static String TeamNoticeUrl;
    public static String SuggestUrl;
    public static String RegisterAgreementUrl;
    public static String GoldAgreementHtml;
    public static String MilesRulesHtml;
    /** 多少积分换 1 金币 */
    public static String ExchangeRate = "100";
}
