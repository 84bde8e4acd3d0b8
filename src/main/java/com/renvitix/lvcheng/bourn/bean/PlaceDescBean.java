/*
 * Holds the description of one scenic place as a status part and a data part. ResponseStatBean
 * carries a code and a message, and DataBean carries the place itself: the same request-style
 * fields as DownloadBean, names, coordinates, counters, text, and four typed lists of tips,
 * voices, images and languages. getVoiceLength is the only method with logic: it searches
 * voiceList by id so a caller holding just a voice id can get that voice's length. The toString
 * methods nest, so printing the outer bean prints status and data together.
 */
package com.renvitix.lvcheng.bourn.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 景点介绍
 */

public class PlaceDescBean {

    /**
     * Both parts start null and stay null until set, so callers must check getResponseStat and
     * getData before reading into them.
     */
    private ResponseStatBean responseStat;
    private DataBean data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public void setResponseStat(ResponseStatBean responseStat) {
        this.responseStat = responseStat;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Builds the text by string concatenation of the nested toString results, so a null part
     * prints as the word null instead of throwing.
     */
    @Override
    public String toString() {
        return "PlaceDescBean{" +
                "responseStat=" + responseStat +
                ", data=" + data +
                '}';
    }

    /**
     * Status pair with both values as text, so any check on code is string equality, and "0" and
     * "00" count as different codes.
     */
    public static class ResponseStatBean {

        private String message;
        private String code;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Prints code before message, the reverse of their declaration order.
         */
        @Override
        public String toString() {
            return "ResponseStatBean{" +
                    "code='" + code + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    /**
     * The place payload. Its first sixteen fields, id through isHttps, match the opening fields of
     * DownloadBean and VoiceListBean name for name; the rest describe the place and its attached
     * lists.
     */
    public static class DataBean {

        /**
         * None of these fields has an initializer, so on a new instance every String reads null
         * and isHttps reads false.
         */
        private String id;
        private String userId;
        private String platform;
        private String version;
        private String tokenId;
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
        private boolean isHttps;
        /**
         * placeName and subName are display text and read null until set.
         */
        private String placeName;
        private String subName;
        private String imgSmallUrl;
        /**
         * lat and lng are text; any code using them as coordinates must parse them and handle null
         * or malformed values first.
         */
        private String lat;
        private String lng;
        /**
         * isAlbumVoice and isCollect are string flags, not booleans, so their meaning rests on the
         * text values a caller compares against.
         */
        private String isAlbumVoice;
        /**
         * zoom and level are strings as well; anything needing a numeric value must parse them.
         */
        private String zoom;
        private String level;
        /**
         * collectNum and playNum are counts stored as text, so changing one means parsing,
         * adjusting and writing back a string, for example "12" to "13".
         */
        private String collectNum;
        /**
         * distance is text with no unit fixed by this class.
         */
        private String distance;
        private String placeDesc;
        private String isCollect;
        private String address;
        private String playNum;
        private String vsType;
        /**
         * placeList and nearbyList are raw strings, unlike the four typed lists below, so any
         * structure inside them has to be parsed by the caller.
         */
        private String placeList;
        private String nearbyList;
        /**
         * Each list reads null until set; apart from getVoiceLength, which guards voiceList, the
         * getters return whatever is stored, null included.
         */
        private List<TipsListBean> tipsList;
        private List<VoiceListBean> voiceList;
        private List<ImgListBean> imgList;
        private List<LangListBean> langList;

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
         * Keeps the same isIsHttps accessor name as DownloadBean.
         */
        public boolean isIsHttps() {
            return isHttps;
        }

        public void setIsHttps(boolean isHttps) {
            this.isHttps = isHttps;
        }

        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public String getImgSmallUrl() {
            return imgSmallUrl;
        }

        public void setImgSmallUrl(String imgSmallUrl) {
            this.imgSmallUrl = imgSmallUrl;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getIsAlbumVoice() {
            return isAlbumVoice;
        }

        public void setIsAlbumVoice(String isAlbumVoice) {
            this.isAlbumVoice = isAlbumVoice;
        }

        public String getZoom() {
            return zoom;
        }

        public void setZoom(String zoom) {
            this.zoom = zoom;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getPlaceDesc() {
            return placeDesc;
        }

        public void setPlaceDesc(String placeDesc) {
            this.placeDesc = placeDesc;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPlayNum() {
            return playNum;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }

        public String getVsType() {
            return vsType;
        }

        public void setVsType(String vsType) {
            this.vsType = vsType;
        }

        public String getPlaceList() {
            return placeList;
        }

        public void setPlaceList(String placeList) {
            this.placeList = placeList;
        }

        public String getNearbyList() {
            return nearbyList;
        }

        public void setNearbyList(String nearbyList) {
            this.nearbyList = nearbyList;
        }

        public List<TipsListBean> getTipsList() {
            return tipsList;
        }

        public void setTipsList(List<TipsListBean> tipsList) {
            this.tipsList = tipsList;
        }

        public List<VoiceListBean> getVoiceList() {
            return voiceList;
        }

        /**
         * Stores the list reference that getVoiceLength scans, so later lookups search the new
         * list.
         */
        public void setVoiceList(List<VoiceListBean> voiceList) {
            this.voiceList = voiceList;
        }

        /**
         * The length of the voice with this id in voiceList, or null when it is not listed.
         */
        public String getVoiceLength(String id) {
            // A null voiceList skips the loop and falls through to the null return, the same
            // result as an id that is not listed.
            if (voiceList != null) {
                // Scans in list order and returns at the first match, so when ids repeat the
                // earliest entry wins: with voices A (id "5", length "30") and B (id "5", length
                // "45"), asking for "5" gives "30".
                for (VoiceListBean voice : voiceList) {
                    // TextUtils.equals is true when both values are null or equal as strings, so a
                    // null id returns the length of the first voice whose id is also null.
                    if (TextUtils.equals(voice.getId(), id)) {
                        // Returns the stored length unchanged, which may itself be null; from the
                        // return value alone a caller cannot tell that case apart from an id that
                        // is not listed.
                        return voice.getVoiceLength();
                    }
                }
            }
            // Reached when the list is null, empty, or has no entry with a matching id.
            return null;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        /**
         * Each imgList entry carries only one URL.
         */
        public void setImgList(List<ImgListBean> imgList) {
            this.imgList = imgList;
        }

        public List<LangListBean> getLangList() {
            return langList;
        }

        public void setLangList(List<LangListBean> langList) {
            this.langList = langList;
        }

        /**
         * Prints every field including the four lists; list elements print through their own
         * toString, and VoiceListBean and ImgListBean define none, so their entries appear as
         * class name and hash code.
         */
        @Override
        public String toString() {
            return "DataBean{" +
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
                    ", placeName='" + placeName + '\'' +
                    ", subName='" + subName + '\'' +
                    ", imgSmallUrl='" + imgSmallUrl + '\'' +
                    ", lat='" + lat + '\'' +
                    ", lng='" + lng + '\'' +
                    ", isAlbumVoice='" + isAlbumVoice + '\'' +
                    ", zoom='" + zoom + '\'' +
                    ", level='" + level + '\'' +
                    ", collectNum='" + collectNum + '\'' +
                    ", distance='" + distance + '\'' +
                    ", placeDesc='" + placeDesc + '\'' +
                    ", isCollect='" + isCollect + '\'' +
                    ", address='" + address + '\'' +
                    ", playNum='" + playNum + '\'' +
                    ", vsType='" + vsType + '\'' +
                    ", placeList='" + placeList + '\'' +
                    ", nearbyList='" + nearbyList + '\'' +
                    ", tipsList=" + tipsList +
                    ", voiceList=" + voiceList +
                    ", imgList=" + imgList +
                    ", langList=" + langList +
                    '}';
        }

        /**
         * One tip entry with id, title and content text, plus a toString for logging.
         */
        public static class TipsListBean {

            private String id;
            private String tipContent;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTipContent() {
                return tipContent;
            }

            public void setTipContent(String tipContent) {
                this.tipContent = tipContent;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            @Override
            public String toString() {
                return "TipsListBean{" +
                        "id='" + id + '\'' +
                        ", tipContent='" + tipContent + '\'' +
                        ", title='" + title + '\'' +
                        '}';
            }
        }

        /**
         * One voice of the place, matched by id in getVoiceLength. Its fields match DownloadBean
         * from id through voiceLang, without ispay and isSpot; no conversion between the two types
         * is defined here, so moving a voice into a DownloadBean means copying the shared fields
         * one by one.
         */
        public static class VoiceListBean {

            private String id;
            private String userId;
            private String platform;
            private String version;
            private String tokenId;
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
            private boolean isHttps;
            private String voiceTitle;
            private String voiceUrl;
            private String placeId;
            private String playNum;
            private String smallImage;
            /**
             * Length is text, and getVoiceLength returns this value unchanged.
             */
            private String voiceLength;
            private String voiceLang;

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
        }

        /**
         * Wraps a single image URL and, unlike the tip and language entries, has no toString.
         */
        public static class ImgListBean {

            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }

        /**
         * A language entry with only id and title; it does not reference LanguageBean, which has
         * separate fields for size, version and flags.
         */
        public static class LangListBean {

            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            @Override
            public String toString() {
                return "LangListBean{" +
                        "id='" + id + '\'' +
                        ", title='" + title + '\'' +
                        '}';
            }
        }
    }
}
