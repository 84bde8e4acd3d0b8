/*
 * Collects the server addresses, every endpoint path and the JSON media type used for request
 * bodies. Each path is a relative string starting with "/", to be appended to baseUrl, so baseUrl
 * plus login ends in "/api/user/login". The two address fields are mutable statics read from
 * system properties once, at class load; later property changes do not reach them, but assigning
 * the fields does. The path constants are compile-time constants, so they are inlined into the
 * classes that use them.
 */
package com.renvitix.lvcheng.repository;

import okhttp3.MediaType;

/**
 * Describe:服务器接口地址
 * The server's addresses: baseUrl and imgBaseUrl are the one setting (system properties
 * lvcheng.baseUrl / lvcheng.imgBaseUrl, by default the backend on this machine).
 */
public class API {
    /**
     * System.getProperty returns the given default when the property is unset. The field is not
     * final, so code may reassign it at run time, and every request built afterwards uses the new
     * value.
     */
    public static String baseUrl = System.getProperty("lvcheng.baseUrl", "http://127.0.0.1:8089/api");
    /**
     * Ends with a slash, unlike baseUrl, whose endpoint paths bring their own leading one.
     */
    public static String imgBaseUrl = System.getProperty("lvcheng.imgBaseUrl", "http://127.0.0.1:8089/file/");

    /**
     * The literal is well formed, so MediaType.parse returns a real object rather than null.
     */
    public static final MediaType type = MediaType.parse("application/json; charset=utf-8");
    /**
     * The same object under a second name, so either can be passed when building a JSON body.
     */
    public static final MediaType mMediaType = type;

    // 账号
    public static final String login = "/user/login";
    public static final String register = "/user/register";
    public static final String isAccountExist = "/user/isAccountExist";
    public static final String sendValidateCode = "/user/sendValidateCode";
    public static final String forgetPasword = "/user/forgetPassword";
    public static final String password = "/user/password";
    /**
     * Holds the profile update path, not a user lookup.
     */
    public static final String user = "/user/update";
    public static final String userBind = "/user/bind";
    public static final String headImg = "/user/headImg";
    public static final String GET_MyData = "/user/myData";
    public static final String GET_SignIn = "/user/signIn";
    public static final String userNotice = "/user/notice";

    // 启动、配置、广告
    public static final String loadParam = "/app/loadParam";
    public static final String update = "/app/update";
    public static final String Add_PushId = "/app/addPushId";
    public static final String SET_IsPush = "/app/setIsPush";
    public static final String GET_ADList = "/app/adList";
    public static final String Get_AdText = "/app/adText";
    /**
     * loadParam, config, init and confingVersion are four separate paths under "/app".
     */
    public static final String config = "/app/config";
    public static final String init = "/app/init";
    public static final String confingVersion = "/app/configVersion";
    public static final String notice = "/app/noticeList";

    // 城市、景点
    public static final String GET_Continents = "/place/continents";
    public static final String GET_StateCity = "/place/stateCity";
    public static final String GET_CountryCityList = "/place/countryCityList";
    public static final String WX_QueryGpsName = "/place/wxQueryGpsName";
    public static final String queryGpsName = "/place/queryGpsName";
    public static final String queryPlaceInfoByGps = "/place/queryPlaceInfoByGps";
    public static final String querySpotByGps = "/place/querySpotByGps";
    public static final String GET_KeyWordList = "/search/keyWordList";
    /**
     * Short generic names for search paths; all four sit under "/search".
     */
    public static final String key = "/search/key";
    public static final String state = "/search/state";
    public static final String detail = "/search/detail";
    public static final String more = "/search/more";
    public static final String GET_MoreCity = "/search/moreCity";
    public static final String GET_MoreCountry = "/search/moreCountry";
    public static final String GET_MoreNearby = "/search/moreNearby";
    public static final String GET_MoreScenic = "/search/moreScenic";
    public static final String GET_MoreScenicSpot = "/search/moreScenicSpot";
    public static final String GET_MoreStrategy = "/search/moreStrategy";
    public static final String Get_Spot = "/scenic/spot";
    public static final String Get_OG_List = "/scenic/ogList";
    public static final String Get_Spot_Details = "/scenic/spotDetails";
    /**
     * Listed with the scenic paths but points under "/user".
     */
    public static final String Get_collect = "/user/collect";
    public static final String GET_SearchScenicSpot = "/scenic/searchScenicSpot";
    public static final String GET_SearchScenicSpotDetail = "/scenic/searchScenicSpotDetail";
    public static final String GET_LANGUAGE = "/scenic/language";
    public static final String GET_Download_List = "/scenic/downloadList";
    public static final String Get_ADD_UserLiCheng = "/user/addLiCheng";

    // 博物馆
    public static final String Get_MuseumList = "/museum/list";
    public static final String Get_ExhitisList = "/museum/exhibitsList";
    public static final String Get_ExhitbitsDetail = "/museum/exhibitsDetail";
    public static final String Get_AlbumDetail = "/museum/albumDetail";
    public static final String Get_SearchMuseum = "/museum/search";

    // 发现
    public static final String GET_StrategyList = "/discover/strategyList";
    public static final String GET_StrategyDetail = "/discover/strategyDetail";
    public static final String GET_MustList = "/discover/mustList";
    public static final String GET_RadioList = "/discover/radioList";
    public static final String GET_RadioDetails = "/discover/radioDetails";
    public static final String GET_ToolsList = "/discover/toolsList";
    public static final String translate = "/tool/translate";
    public static final String baiduLangList = "/tool/langList";

    // 资产、购买
    public static final String Pay = "/pay/voice";
    public static final String GET_PURCHSEPLACEVOICE = "/pay/placeVoice";
    public static final String GET_MyAssetBUY = "/asset/buy";
    public static final String GET_MyAssetGold = "/asset/gold";
    public static final String GET_MyAssetLiCheng = "/asset/liCheng";
    public static final String GET_ExchangeStrate = "/asset/exchange";
    public static final String GET_RechargeList = "/asset/rechargeList";
    /**
     * These two sit under "/pay", while the other entries in this group are under "/asset" or
     * "/coupon".
     */
    public static final String GET_WXVerify = "/pay/wxVerify";
    public static final String GET_WXPayOrder = "/pay/wxOrder";
    public static final String Get_BuyPlace = "/asset/buyPlace";
    public static final String Get_BuyExolain = "/asset/buyExplain";
    public static final String Get_CouponPlace = "/coupon/place";
    public static final String Get_CouponRecord = "/coupon/record";
    public static final String Get_QueryCoupon = "/coupon/query";

    // 我的
    public static final String GET_MessageList = "/user/messageList";
    public static final String GET_OpinionBack = "/user/opinion";
    public static final String GET_TalentCheckMessage = "/talent/check";
    public static final String SET_TalentMessage = "/talent/apply";

    // 上传、足迹
    public static final String upLoad = "/file/upload";
    /**
     * UP_Load, UP_Load_NEW and UP_Load_New differ only by case and suffix, yet map to the image,
     * background and voice uploads; Java names are case sensitive, so they are three separate
     * constants.
     */
    public static final String UP_Load = "/file/uploadImage";
    public static final String UP_Load_NEW = "/file/uploadBackground";
    public static final String UP_Load_New = "/file/uploadVoice";
    public static final String userFoot_add = "/userFoot/add";
    public static final String foot_updata = "/userFoot/update";
    public static final String userFoot_list = "/userFoot/list";
    public static final String userFoot_delete = "/userFoot/delete";
    public static final String userFoot_updateFootTitle = "/userFoot/updateFootTitle";
    public static final String userFoot_queryFootGps = "/userFoot/queryFootGps";
    public static final String UserMapFoot_list = "/userFoot/mapList";
    public static final String userTrack_add = "/userTrack/add";
    public static final String userTrack_list = "/userTrack/list";
    public static final String userTrack_delete = "/userTrack/delete";
    /**
     * Lives under "/userFoot" although its name covers tracks as well.
     */
    public static final String userFootOrTrack_share = "/userFoot/share";
}
