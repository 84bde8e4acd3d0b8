/*
 * Holds the app's shared constants and process-wide state: preference keys, page-to-page keys,
 * app-market package names, and mutable static fields for the current city, location, playing
 * audio and user assets. The only logic is getTokenId, which returns a device token. It reads the
 * token from a private preferences file, or creates and saves one on first use, then caches it in
 * a static field so later calls skip storage. The other static fields are plain public fields that
 * any class may read or overwrite without locking.
 */
package com.renvitix.lvcheng.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.renvitix.lvcheng.app.MyApplication;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Describe:全局仓库: SharedPreferences 的 key, 页面间传值的 key, 以及运行中共享的全局值
 * (当前城市、定位、正在播放的音频、金币/积分...)。key 的值一旦改动, 以前保存的数据就读不到了。
 */
public class Repository {

    // ------------------------------ 应用市场(包名) ------------------------------
    public static final String APP_PACKAGE = "com.renvitix.lvcheng";
    /**
     * Package names of app-market apps; like APP_PACKAGE they are plain string constants with no
     * lookup logic here.
     */
    public static final String APP_YINNGYONGBAO = "com.tencent.android.qqdownloader";
    public static final String APP_TAOBAOZHUSHOU = "com.taobao.appcenter";
    public static final String APP_ANZHUO = "com.hiapk.marketpho";
    public static final String APP_ANZHI = "cn.goapk.market";
    public static final String APP_360ZHUSHOU = "com.qihoo.appstore";

    // ------------------------------ 应用状态 ------------------------------
    /** 已提示过的最新版本号 */
    public static final String APP_UPDATA = "app_updata";
    /**
     * Keys of first-visit flags, one key per screen: app, home, short, tool and track.
     */
    public static final String IS_FIRST_GO_APP = "first_go_app";
    public static final String IS_FIRST_GO_HOME = "first_go_home";
    public static final String IS_FIRST_GO_SHORT = "first_go_short";
    public static final String IS_FIRST_GO_TOOL = "first_go_tool";
    public static final String IS_FIRST_GO_TRACK = "first_go_track";
    /** 每日广告最后一次显示的日期 */
    public static final String CURRENT_DATE = "current_date";
    public static final String DOWNLOAD_URL = "download_url";
    /** 讲解方言的 id, 默认 "1" */
    public static final String DIALECT = "dialect";
    public static final String BIRTH_DAY_DEFAULT = "birthdayDefault";

    // ------------------------------ 城市与定位 ------------------------------
    public static final String DefaultCity = "default_city";
    /**
     * Saved keys for the default city, separate from the runtime CityID and CityName fields, which
     * live only in static memory and start null in each new process.
     */
    public static final String DefaultCityId = "default_city_id";
    /** 当前选中的城市(运行中) */
    public static String CityID;
    public static String CityName;
    /** 最近一次定位的坐标(运行中) */
    public static double LAT;
    public static double LNG;
    /** 用户所在地区的文字 */
    public static final String LOCATION = "location";

    // ------------------------------ 搜索历史 ------------------------------
    public static final String PLACE_History = "place_history";
    /**
     * Keys of four separate search-history lists: places, spots, spot details and museums.
     */
    public static final String STOP_History = "spot_history";
    public static final String STOP_Detail_History = "spot_detail_history";
    public static final String MUSEUM_History = "museum_history";

    // ------------------------------ 正在播放的音频(运行中) ------------------------------
    public static String AUDIO_ID;
    public static String AUDIO_PLAY_PATH;
    public static String AUDIO_PLAY_IMAGE_PATH;
    public static String AUDIO_PLAY_TITLE;

    // ------------------------------ 用户 ------------------------------
    public static final String USER_ISLOGIN = "login";
    public static final String LOGIN_USER_ID = "user_id";
    public static final String LOGIN_USER_NAME = "nickName";
    public static final String LOGIN_USER_ICON_IMAGE = "headUrl";
    public static final String LOGIN_USER_ICON_IMAGE_240 = "headUrl240";
    public static final String LOGIN_USER_PASSWORD = "passWord";
    public static final String LOGIN_USER_EMAIL = "loginWay_email";
    public static final String LOGIN_USER_PHONE = "loginWay_phone";
    public static final String LOGIN_USER_BIRTHDAY = "birthday";
    public static final String LOGIN_USER_SEX = "sex";
    public static final String LOGIN_USER_WEIBO_USERID = "weiboUserId";
    public static final String LOGIN_USER_WEIBO_TOKENID = "weiboTokenId";
    public static final String LOGIN_USER_WEIBO_NAME = "weiboName";
    public static final String LOGIN_USER_WECHAT_USERID = "weixinUserId";
    public static final String LOGIN_USER_WECHAT_TOKENID = "weixinTokenId";
    public static final String LOGIN_USER_WECHAT_NAME = "weixinName";
    public static final String LOGIN_USER_ISPASSWORD = "isExistPassword";
    public static final String LOGIN_USER_LOGIN_TYPE = "type";
    public static final String LOGIN_USER_ISPUSH = "isAllow";
    public static final String LOGIN_USER_ISBLACK = "isBlack";
    /** 与 ISVIP 是同一个保存项: 登录时写入, 退出登录时置 "0" */
    public static final String LOGIN_USER_ISVIP = "isVip";
    public static final String LOGIN_USER_REGISTERTAG = "registerTag";
    public static final String LOGIN_USER_REGISTER_TYPE = "registerType";
    public static final String LOGIN_USER_UCODE = "ucode";
    public static final String LOGIN_USER_REGION = "region";
    public static final String LOGIN_USER_FOOTNUM = "footCount";
    public static final String LOGIN_USER_TRACKNUM = "trackCount";
    public static final String LOGIN_USER_GOLDNUM = "gold";
    public static final String LOGIN_USER_LICHENGNUM = "liCheng";
    public static final String LOGIN_USER_ISSIGN = "isSign";
    public static final String LOGIN_USER_ISTRAVELEXPERT = "isTravelExpert";
    public static final String LOGIN_USER_TRAVELELEXPERTSTATUS = "travelExpertStatus";
    public static final String LOGIN_USER_USERPROFILEIMG = "userProfileImg";
    public static final String ISVIP = LOGIN_USER_ISVIP;
    public static final String ISFIRSTBUY = "isFirstBuy";
    /** 我的资产(运行中): 金币、积分、余额、邀请码; null 表示还没取到 */
    public static String GoldNum;
    public static String LiChengNum;
    public static String BuyMoney;
    public static String UCode;

    // ------------------------------ 页面间传值 ------------------------------
    public static final String CHANGE_NAME = "change_name";
    public static final String CORP = "crop";
    public static final String MAKE_PHOTOS = "make_photos";
    public static final String Long_YM = "long";
    public static final String FOOTTAG = "footTag";
    public static final String FOOTMARK_RECORD_PATH = "record";
    public static final String FOOTMARK_RECORD_TIME = "record_time";
    public static final String FOOTMARK_VIDEO_PATH = "video";
    public static final String TRANSLATE_TYPE = "translate_type";
    public static final String TRANSLATE_ISCHECK = "translate_ischeck";
    public static final String TRANSLATE_COUNTRY_NAME = "translate_country_name";
    public static final String TRANSLATE_COUNTRY_ALIAS = "translate_country_alias";
    public static final String TRANSLATE_CAPKAY = "translate_capkey";
    public static final String TRANSLATE_VOICE = "translate_voice";
    public static final String TRANSLATE_SPEECH = "translate_speech";
    public static final String TRANSLATE_SPEECHKEY = "translate_speech_key";

    /**
     * Key of the token inside the separate "lvcheng_device" preferences file; tokenId below is its
     * in-memory copy for the life of the process.
     */
    private static final String TOKEN_ID = "tokenId";
    private static String tokenId;

    /**
     * 设备令牌: 每次安装生成一次(ANDROID_ID 加随机数的 MD5)并保存, 之后每个请求都带同一个值
     */
    public static synchronized String getTokenId(Context context) {
        // Fast path: after the first successful call, every later call returns the cached value
        // without touching storage.
        if (!TextUtils.isEmpty(tokenId)) {
            return tokenId;
        }
        // Prefer the application context so no Activity is held; if getApplicationContext gives
        // null, fall back to the given context, and with no context at all to
        // MyApplication.getAppContent().
        Context app = context != null ? context.getApplicationContext() : null;
        if (app == null) {
            app = context != null ? context : MyApplication.getAppContent();
        }
        SharedPreferences sp = app.getSharedPreferences("lvcheng_device", Context.MODE_PRIVATE);
        // The default "" makes a missing entry and an empty stored one both lead to a new token.
        tokenId = sp.getString(TOKEN_ID, "");
        if (TextUtils.isEmpty(tokenId)) {
            // Concatenation turns a null ANDROID_ID into the text "null", and the random UUID
            // still makes each generated token differ; the result is always hashed to 32 hex
            // characters.
            String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
            tokenId = md5(androidId + UUID.randomUUID().toString());
            // apply writes asynchronously, but the static cache already holds the value, so calls
            // made before the write finishes get the same token; synchronized on the method keeps
            // two first calls from generating and storing two different tokens.
            sp.edit().putString(TOKEN_ID, tokenId).apply();
        }
        return tokenId;
    }

    /**
     * Returns the lower-case hex MD5 of the UTF-8 bytes of text: 16 digest bytes give 32
     * characters.
     */
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0..255 so each byte prints as exactly two hex digits, e.g. byte -1
                // becomes 255 and then "ff".
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            // If hashing fails, a random UUID without dashes is used instead; it is also 32 hex
            // characters, so the token length stays the same.
            return UUID.randomUUID().toString().replace("-", "");
        }
    }
}
