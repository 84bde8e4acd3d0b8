/*
 * Mutable holder for one voice entry together with the request-style values sent alongside it:
 * identity and paging fields, URL and key fields, and voice details such as title, URL, length and
 * language. Every field except isHttps is a String. Counts, indexes and lengths therefore arrive
 * as text, and a caller doing arithmetic must parse them first and handle null or non-numeric
 * values. Each field has a plain getter and setter with no checks, and toString renders the state
 * as one line.
 */
package com.renvitix.lvcheng.bourn.bean;

/**
 * @describe 下载语音的实体类
 */

public class DownloadBean {

    private String id;
    private String userId;
    private String platform;
    private String version;
    private String tokenId;
    /**
     * pageNum, pageCount and startIndex are independent strings with no link kept between them, so
     * a caller that relies on more than one of them must keep them consistent itself.
     */
    private String pageNum;
    private String pageCount;
    private String startIndex;
    private String qiniuUrl;
    private String webUrl;
    private String secretData;
    private String keyVersion;
    private String webRoot;
    private String wxCode;
    private String type;
    /**
     * Primitive, so a new instance reads false until setIsHttps is called, and it can never be
     * null, unlike the String fields.
     */
    private boolean isHttps;
    private String voiceTitle;
    private String voiceUrl;
    private String placeId;
    private String playNum;
    private String smallImage;
    private String voiceLength;
    private String voiceLang;
    /**
     * Held as text rather than as a boolean like isHttps, so a caller decides payment state by
     * comparing string values.
     */
    private String ispay;
    /**
     * The only field with an initializer: a fresh bean returns an empty string here while every
     * other String getter returns null, so a null test behaves differently on this field than on
     * the rest.
     */
    private String isSpot = "";

    public String getIsSpot() {
        return isSpot;
    }

    /**
     * Stores the argument as given; passing null replaces the empty-string default.
     */
    public void setIsSpot(String isSpot) {
        this.isSpot = isSpot;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }

    public String getQiniuUrl() {
        return qiniuUrl;
    }

    public void setQiniuUrl(String qiniuUrl) {
        this.qiniuUrl = qiniuUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getSecretData() {
        return secretData;
    }

    public void setSecretData(String secretData) {
        this.secretData = secretData;
    }

    public String getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(String keyVersion) {
        this.keyVersion = keyVersion;
    }

    public String getWebRoot() {
        return webRoot;
    }

    public void setWebRoot(String webRoot) {
        this.webRoot = webRoot;
    }

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The boolean getter keeps the doubled prefix isIsHttps, paired with setIsHttps, so any code
     * that finds this value by accessor name has to use these exact names.
     */
    public boolean isIsHttps() {
        return isHttps;
    }

    public void setIsHttps(boolean isHttps) {
        this.isHttps = isHttps;
    }

    public String getVoiceTitle() {
        return voiceTitle;
    }

    public void setVoiceTitle(String voiceTitle) {
        this.voiceTitle = voiceTitle;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(String voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getVoiceLang() {
        return voiceLang;
    }

    public void setVoiceLang(String voiceLang) {
        this.voiceLang = voiceLang;
    }

    public String getIspay() {
        return ispay;
    }

    public void setIspay(String ispay) {
        this.ispay = ispay;
    }

    @Override
    public String toString() {
        // Lists fields in declaration order from id through ispay and leaves isSpot out, so two
        // beans differing only in isSpot print the same. A null field prints inside the quotes as
        // null, so id null and id "null" both show as id='null'.
        return "DownloadBean{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", platform='" + platform + '\'' +
                ", version='" + version + '\'' +
                ", tokenId='" + tokenId + '\'' +
                ", pageNum='" + pageNum + '\'' +
                ", pageCount='" + pageCount + '\'' +
                ", startIndex='" + startIndex + '\'' +
                ", qiniuUrl='" + qiniuUrl + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", secretData='" + secretData + '\'' +
                ", keyVersion='" + keyVersion + '\'' +
                ", webRoot='" + webRoot + '\'' +
                ", wxCode='" + wxCode + '\'' +
                ", type='" + type + '\'' +
                ", isHttps=" + isHttps +
                ", voiceTitle='" + voiceTitle + '\'' +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", placeId='" + placeId + '\'' +
                ", playNum='" + playNum + '\'' +
                ", smallImage='" + smallImage + '\'' +
                ", voiceLength='" + voiceLength + '\'' +
                ", voiceLang='" + voiceLang + '\'' +
                ", ispay='" + ispay + '\'' +
                '}';
    }
}
