/*
 * Key strings under which values are saved and looked up, both as preferences through SpUtil and
 * as parameter names. The shown code reads the user id and phone with SpUtil, and the map service
 * saves the map data version here. A stored value is found only by its exact key, so changing a
 * string leaves data saved under the old one unreachable. Two constants with the same value
 * address the same entry.
 */
package com.renvitix.lvcheng.global;

/**
 * Description: 存放login跳转中使用到的参数名（key）
 * <p>
 * SharePreferencesUtils 保存相关信息时使用
 * JsonUtil 使用时
 */

public interface JumpName {
    String APP_SETTING_MAEKET = "setting_market";

    String USERDATA_NAME = "user_data_name";  //用户名 保存数据时的参数跳转信息
    String USER_ISLOGIN = "login";    //用户名 保存数据时的参数跳转信息

    /**
     * 下面为用户个人信息
     */
    String LOGIN_FIRST = "first";
    /**
     * Read with an empty-string default when building web query strings and map service requests,
     * so with nothing saved an empty id is sent.
     */
    String LOGIN_USER_ID = "user_id";
    String LOGIN_USER_NAME = "nickName";
    String LOGIN_USER_ICON_IMAGE = "headUrl";
    String LOGIN_USER_ICON_IMAGE_240 = "headUrl240";
    String LOGIN_USER_PASSWORD = "passWord";
    String LOGIN_USER_EMAIL = "loginWay_email";
    /**
     * The phone is appended to the web query string as saved, with the same empty default.
     */
    String LOGIN_USER_PHONE = "loginWay_phone";
    String LOGIN_USER_BIRTHDAY = "birthday";
    String LOGIN_USER_SEX = "sex";
    String LOGIN_USER_WEIBO_USERID = "weiboUserId";
    String LOGIN_USER_WEIBO_TOKENID = "weiboTokenId";
    String LOGIN_USER_WEIBO_NAME = "weiboName";
    String LOGIN_USER_WECHAT_USERID = "weixinUserId";
    String LOGIN_USER_WECHAT_TOKENID = "weixinTokenId";
    String LOGIN_USER_WECHAT_NAME = "weixinName";
    String LOGIN_USER_ISPASSWORD = "isExistPassword";
    String LOGIN_USER_LOGIN_TYPE = "type";
    String LOGIN_USER_ISPUSH = "isAllow";
    String LOGIN_USER_ISBLACK = "isBlack";
    String LOGIN_USER_REGISTERTAG = "registerTag";
    String LOGIN_USER_REGISTER_TYPE = "registerType";

    String REGISTER_AGREEMENT_URL = "registerAgreementUrl";
    String APP_PACKAGE = "com.renvitix.lvcheng";

    String SUGGES_URL = "suggestUrl";
    String ABOUT_URL = "aboutUsUrl";

    String PICTURE_TOKEN = "picture_token";
    String AUDIO_TOKEN = "audio_token";
    String VEDIO_TOKEN = "vedio_token";
    String AUDIO_MORE = "audio_more";
    String CHANGE_NAME = "change_name";

    String DETAILS_SPOT_ISCITY = "isCityAndScene";
    String DETAILS_SPOT_ID = "spotId";
    String DETAILS_STATEGY = "tssBeanList";
    String DETAILS_SPOT_ISPLAY = "audio_isplay";
    String DETAILS_SPOT_TIME = "audio_time";
    String DETAILS_SPOT_TITILE = "audio_title";
    String TREAD_FOOT_ID = "treadfootId";

    String BIRTH_DAY_DEFAULT = "birthdayDefault";
    String TEAM_NOTICE_URL = "teamNoticeUrl";
    String TREAD_FOOT_WEBVIEW = "tread_h5";
    /**
     * Same value as SETTING_WEBVIEW_TITLE, so both refer to one key wherever they are used in the
     * same store or bundle.
     */
    String TREAD_FOOT_WEBVIEW_TITLE = "title";


    String SETTING_WEBVIEW = "setting_h5";
    String SETTING_WEBVIEW_TITLE = "title";
    String IS_SAVE_TOKEN = "is_save_token";


    /**
     * These values are Android package names of other applications, not key names.
     */
    String APP_YINNGYONGBAO = "com.tencent.android.qqdownloader";
    String APP_TAOBAOZHUSHOU = "com.taobao.appcenter";
    String APP_ANZHUO = "com.hiapk.marketpho";
    String APP_ANZHI = "cn.goapk.market";
    String APP_360ZHUSHOU = "com.qihoo.appstore";

    String CORP="crop";

    // 获取地区信息
    String DATABAESE_STADA = "databaese_stada";

    String Country = "country";
    String Name = "name";
    String Search_name = "titleName";
    String Search_url = "key_url";
    /**
     * The continent values are English names, two of them containing a space, and they are matched
     * as exact text.
     */
    String Asia = "Asia";
    String Europe = "Europe";
    String Africa = "Africa";
    String North_America = "North America";
    String South_America = "South America";
    String Antarctica = "Antarctica";
    String Oceania = "Oceania";

    // 保存条目
    String MoreId = "id";
    String ImgSmallUrl = "imgsmallurl";
    String ImgSmall240Url = "ImgSmall240Url";
    String SubName = "subname";
    String Long_YM = "long";

    // 本地数据库文件版本
    String VERSION = "version";
    String IS_DOWNLOAD_SQLITE = "isd_ownload_sqlite";

    String LEFT_MENU = "LEFT_MENU";

    // 是否接收推送通知
    String RECEIVE_NOTICE = "receive_notice";

    // 人为是否是第一次打开应用
    String IS_FIRST_GO_APP = "first_go_app";

    // 地图右侧是否需要自动收回
    String IS_GO_SHORT = "is_go_short";
    String IS_GO_LONG = "is_go_long";

    // 是否是第一步打开地图
    String IS_GO_MAP_FRIST = "is_go_map_frist";

    // 是否是第二步打开地图
    String IS_GO_LEFT = "is_go_left";

    String IS_GO_ME_FOOT = "is_go_me_goot";

    // 七牛下载链接
    String QINI_URL = "qiniu_url";

    // 脚印数据缓存
    String FOOTMARK_DATA = "footmark";
    String FOOTMARK_RECORD_PATH = "record";
    String FOOTMARK_VIDEO_PATH = "video";
    String FOOTMARK_PICTURE_PATH = "picture";

    // 极光推送id
    String JPUSH_ID = "pushId";

    // 配置tools库版本号
    String TOOLS_CONFIG_VERSION = "tools_config_version";

    // 配置filter库版本号
    String FILTER_CONFIG_VERSION = "filter_config_version";
    /**
     * Holds the last map data version stored by AddDatabaeseService. With nothing saved the
     * default is "", so any non-empty server version differs and starts a download.
     */
    String MAP_CONFIG_VERSION = "map_config_version";
    // 脚印轨迹数据
    String FOOT_COUNT_LIST = "footCountList";

    /**
     * Unlike the rest, these two are int codes, 1 and 2.
     */
    int FOOT_HOME = 0x01;
    int FOOT_CHANGE = 0x02;

}
