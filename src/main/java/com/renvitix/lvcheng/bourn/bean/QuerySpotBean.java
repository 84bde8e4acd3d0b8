/*
 * Holds one response as plain data: a status pair of code and message alongside a payload of place
 * details, four typed lists of nested records and one untyped list. No method here computes
 * anything: each getter returns its field as stored and each setter overwrites it. Objects are
 * filled by whoever builds them and then read field by field. All nested types are static, so each
 * can be created and filled on its own and then attached through its parent's setter. Every class
 * overrides toString to print its fields as text, and nested records print through their own
 * toString.
 */
package com.renvitix.lvcheng.bourn.bean;

import java.util.List;

/**
 * Declares no constructor, so only the implicit no-argument one exists and a new instance starts
 * with both parts null. Code that calls getResponseStat() or getData() before the matching setter
 * has run gets null and must check for it before calling into the result.
 */
public class QuerySpotBean {

    /**
     * Status half of the response. It is independent of data, so either part can be set or left
     * null without affecting the other.
     */
    private ResponseStatBean responseStat;
    /**
     * Payload half. It stays null until setData is called, and in that case toString prints it as
     * data=null.
     */
    private DataBean data;

    /**
     * Returns the stored reference itself rather than a copy, so calling setCode or setMessage on
     * the result also changes what this response holds.
     */
    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    /**
     * Replaces the whole status object. Passing null is accepted and clears it, and nothing here
     * checks the argument.
     */
    public void setResponseStat(ResponseStatBean responseStat) {
        this.responseStat = responseStat;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload, including every list it holds. A partial update means fetching
     * the existing DataBean through getData and changing its fields instead.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * With a status of code "0", message "ok" and no data, the result is
     * QuerySpotBean{responseStat=ResponseStatBean{code='0', message='ok'}, data=null}. Nested
     * parts render through their own toString, and a null part prints as the word null through
     * string concatenation.
     */
    @Override
    public String toString() {
        return "QuerySpotBean{" +
                "responseStat=" + responseStat +
                ", data=" + data +
                '}';
    }

    /**
     * Because the class is static, it is built as new QuerySpotBean.ResponseStatBean() with no
     * outer instance and can be filled before it is attached. Both fields are text, so any numeric
     * meaning of code has to be parsed by the caller.
     */
    public static class ResponseStatBean {

        /**
         * Kept as a String, so comparisons need equals rather than ==. A missing code reads as
         * null rather than a default number.
         */
        private String code;
        private String message;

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
         * Values are wrapped in single quotes, so an empty message prints as message='' and stays
         * distinct from an unset one, which prints as message='null'.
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
     * Apart from isHttps, every scalar field is a String, so numbers and flags alike are stored
     * and returned as text with no parsing or checking. The five list fields default to null
     * rather than to empty lists, so code that loops over them must test for null first.
     */
    public static class DataBean {

        /**
         * Like every String field in this class, it starts null and is changed only through its
         * setter, since the field is private and no other method here writes it.
         */
        private String id;
        private String userId;
        private String platform;
        private String version;
        private String tokenId;
        /**
         * Paging values are plain text, and nothing here checks that they are numeric or
         * consistent with one another. For example, pageNum "2" with pageCount "1" is stored and
         * returned exactly as given.
         */
        private String pageNum;
        private String pageCount;
        private String startIndex;
        private String qiniuUrl;
        private String webUrl;
        /**
         * Stored and returned as given, and this class applies no transformation to it. Its
         * pairing with keyVersion is not enforced, so either can be set without the other.
         */
        private String secretData;
        private String keyVersion;
        private String webRoot;
        private String wxCode;
        private String type;
        /**
         * The only primitive field in this class, so it can never be null and reads false until
         * set. It is written by both setHttps and setIsHttps and read by both isHttps and
         * isIsHttps, so the two accessor pairs always agree.
         */
        private boolean isHttps;
        private String placeName;
        private String subName;
        private String imgSmallUrl;
        /**
         * lat and lng are text, not numbers, so any arithmetic needs the caller to parse them
         * first. For example, Double.parseDouble on lat "31.2" gives 31.2, while an unset lat
         * (null) makes it throw NullPointerException, and text such as "" throws
         * NumberFormatException.
         */
        private String lat;
        private String lng;
        private String isAlbumVoice;
        private String zoom;
        private String level;
        private String collectNum;
        /**
         * No unit or format is fixed here, and whatever text is set comes back unchanged from
         * getDistance and appears quoted in toString.
         */
        private String distance;
        private String placeDesc;
        private String isCollect;
        private String address;
        /**
         * Held as text like the other counters, so incrementing it means parsing, adding and
         * setting a new String. Integer.parseInt("41") gives 41, and setting String.valueOf(42)
         * stores "42".
         */
        private String playNum;
        private String vsType;
        private String nearbyList;
        private String initVoiceLang;
        private String pay;
        /**
         * The element type is the nested PlaceListBean, and the list object is kept by reference.
         * Later changes to the list that was passed to setPlaceList therefore show through
         * getPlaceList and toString.
         */
        private List<PlaceListBean> placeList;
        private List<TipsListBean> tipsList;
        private List<VoiceListBean> voiceList;
        /**
         * Declared with a wildcard, so any List can be set. Elements come back only as Object, and
         * nothing except null can be added through this type, so callers cast each element to the
         * type they expect.
         */
        private List<?> imgList;
        private List<LangListBean> langList;
        /**
         * Declared after the lists, which is why toString prints it last. Like pay, it is a plain
         * String with no meaning applied to it in this class.
         */
        private String lock;

        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public String getLock() {
            return lock;
        }

        public void setLock(String lock) {
            this.lock = lock;
        }

        public String getInitVoiceLang() {
            return initVoiceLang;
        }

        public void setInitVoiceLang(String initVoiceLang) {
            this.initVoiceLang = initVoiceLang;
        }

        /**
         * Under bean naming, this getter and setHttps expose a property called https, while
         * isIsHttps and setIsHttps expose one called isHttps. Both pairs map to the single field
         * isHttps.
         */
        public boolean isHttps() {
            return isHttps;
        }

        /**
         * No this. prefix is needed here because the parameter is named https. The bare name
         * isHttps therefore resolves to the field.
         */
        public void setHttps(boolean https) {
            isHttps = https;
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
         * Returns the same field as isHttps(), so a value set through setHttps(true) also reads
         * true here.
         */
        public boolean isIsHttps() {
            return isHttps;
        }

        /**
         * The parameter shadows the field here, so the this. prefix is what makes the assignment
         * reach the field. Without it, the parameter would be assigned to itself and the field
         * would stay unchanged.
         */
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

        public String getNearbyList() {
            return nearbyList;
        }

        public void setNearbyList(String nearbyList) {
            this.nearbyList = nearbyList;
        }

        /**
         * Returns the live list or null, with no copy made, so adding to or removing from the
         * result changes this bean's contents.
         */
        public List<PlaceListBean> getPlaceList() {
            return placeList;
        }

        public void setPlaceList(List<PlaceListBean> placeList) {
            this.placeList = placeList;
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

        public void setVoiceList(List<VoiceListBean> voiceList) {
            this.voiceList = voiceList;
        }

        public List<?> getImgList() {
            return imgList;
        }

        /**
         * Accepts a List of any element type, for example a List<String> or a List<PlaceListBean>,
         * because no method here reads the elements. Only toString touches it, and it does so
         * through the list's own toString.
         */
        public void setImgList(List<?> imgList) {
            this.imgList = imgList;
        }

        public List<LangListBean> getLangList() {
            return langList;
        }

        public void setLangList(List<LangListBean> langList) {
            this.langList = langList;
        }

        /**
         * Prints all forty fields in declaration order. String fields are quoted, while isHttps
         * and the lists are not. A list renders through List.toString, so two tips show as
         * [TipsListBean{...}, TipsListBean{...}], an empty list shows as [], and an unset one
         * shows as null.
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
                    ", nearbyList='" + nearbyList + '\'' +
                    ", initVoiceLang='" + initVoiceLang + '\'' +
                    ", pay='" + pay + '\'' +
                    ", placeList=" + placeList +
                    ", tipsList=" + tipsList +
                    ", voiceList=" + voiceList +
                    ", imgList=" + imgList +
                    ", langList=" + langList +
                    ", lock='" + lock + '\'' +
                    '}';
        }

        /**
         * One entry of langList. Its choose flag is a primitive boolean, so an entry that was
         * never set reads false rather than null.
         */
        public static class LangListBean {

            private String langName;
            private String langId;
            private boolean choose;

            public String getLangName() {
                return langName;
            }

            public void setLangName(String langName) {
                this.langName = langName;
            }

            public String getLangId() {
                return langId;
            }

            public void setLangId(String langId) {
                this.langId = langId;
            }

            /**
             * Uses a get prefix although the value is a boolean, so callers invoke getChoose(),
             * and no isChoose method exists.
             */
            public boolean getChoose() {
                return choose;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }

            @Override
            public String toString() {
                return "LangListBean{" +
                        "langName='" + langName + '\'' +
                        ", langId='" + langId + '\'' +
                        ", choose=" + choose +
                        '}';
            }
        }

        /**
         * Its first sixteen fields, id through isHttps, have the same names and types as
         * DataBean's, but the two classes share no code. Nothing here copies values between them,
         * so each instance is filled separately.
         */
        public static class PlaceListBean {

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
            /**
             * Unlike DataBean, only the isIsHttps/setIsHttps pair reads and writes this field.
             * Under bean naming, its property is therefore isHttps only, and no isHttps() method
             * exists here.
             */
            private boolean isHttps;
            private String name;
            private String subName;
            private String country;
            private String city;
            private String img;
            private String imgSmallUrl;
            /**
             * A separate field from imgSmallUrl, so setting one leaves the other unchanged, and
             * each prints on its own in toString.
             */
            private String imgSmall240Url;
            private String level;
            private String lat;
            private String lng;
            private String placeDesc;
            private String voiceId;
            private String voiceTitle;
            private String voiceUrl;
            /**
             * Spelled with a lower-case p, so its accessors are getIspay and setIspay. A caller
             * looking for getIsPay will not find them.
             */
            private String ispay;
            private String placeId;
            private String playNum;
            /**
             * Text, like every length and count here. Integer.parseInt("90") gives 90, while a
             * null value makes it throw NumberFormatException, so a check has to come first.
             */
            private String voiceLength;
            private String voiceLang;
            private String placeVoice;
            private String vsNum;
            private String vsType;
            private String placeCode;
            private String si;
            private String pc;
            private String enTitle;
            private String isMuseum;
            private String isSpot;

            /**
             * isSpot and isMuseum are Strings, not booleans, so their accessors use get rather
             * than is and return null when unset. Testing them needs a string comparison through
             * equals.
             */
            public String getIsSpot() {
                return isSpot;
            }

            public void setIsSpot(String isSpot) {
                this.isSpot = isSpot;
            }

            public String getIsMuseum() {
                return isMuseum;
            }

            public void setIsMuseum(String isMuseum) {
                this.isMuseum = isMuseum;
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

            public boolean isIsHttps() {
                return isHttps;
            }

            public void setIsHttps(boolean isHttps) {
                this.isHttps = isHttps;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubName() {
                return subName;
            }

            public void setSubName(String subName) {
                this.subName = subName;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getImgSmallUrl() {
                return imgSmallUrl;
            }

            public void setImgSmallUrl(String imgSmallUrl) {
                this.imgSmallUrl = imgSmallUrl;
            }

            public String getImgSmall240Url() {
                return imgSmall240Url;
            }

            public void setImgSmall240Url(String imgSmall240Url) {
                this.imgSmall240Url = imgSmall240Url;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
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

            public String getPlaceDesc() {
                return placeDesc;
            }

            public void setPlaceDesc(String placeDesc) {
                this.placeDesc = placeDesc;
            }

            public String getVoiceId() {
                return voiceId;
            }

            public void setVoiceId(String voiceId) {
                this.voiceId = voiceId;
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

            public String getIspay() {
                return ispay;
            }

            public void setIspay(String ispay) {
                this.ispay = ispay;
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

            public String getPlaceVoice() {
                return placeVoice;
            }

            public void setPlaceVoice(String placeVoice) {
                this.placeVoice = placeVoice;
            }

            public String getVsNum() {
                return vsNum;
            }

            public void setVsNum(String vsNum) {
                this.vsNum = vsNum;
            }

            public String getVsType() {
                return vsType;
            }

            public void setVsType(String vsType) {
                this.vsType = vsType;
            }

            public String getPlaceCode() {
                return placeCode;
            }

            public void setPlaceCode(String placeCode) {
                this.placeCode = placeCode;
            }

            public String getSi() {
                return si;
            }

            public void setSi(String si) {
                this.si = si;
            }

            public String getPc() {
                return pc;
            }

            public void setPc(String pc) {
                this.pc = pc;
            }

            public String getEnTitle() {
                return enTitle;
            }

            public void setEnTitle(String enTitle) {
                this.enTitle = enTitle;
            }

            /**
             * Prints all forty-four fields in declaration order, with every value quoted except
             * isHttps. isMuseum and isSpot come last, matching where they are declared, even
             * though their accessors come first in the class body.
             */
            @Override
            public String toString() {
                return "PlaceListBean{" +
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
                        ", name='" + name + '\'' +
                        ", subName='" + subName + '\'' +
                        ", country='" + country + '\'' +
                        ", city='" + city + '\'' +
                        ", img='" + img + '\'' +
                        ", imgSmallUrl='" + imgSmallUrl + '\'' +
                        ", imgSmall240Url='" + imgSmall240Url + '\'' +
                        ", level='" + level + '\'' +
                        ", lat='" + lat + '\'' +
                        ", lng='" + lng + '\'' +
                        ", placeDesc='" + placeDesc + '\'' +
                        ", voiceId='" + voiceId + '\'' +
                        ", voiceTitle='" + voiceTitle + '\'' +
                        ", voiceUrl='" + voiceUrl + '\'' +
                        ", ispay='" + ispay + '\'' +
                        ", placeId='" + placeId + '\'' +
                        ", playNum='" + playNum + '\'' +
                        ", voiceLength='" + voiceLength + '\'' +
                        ", voiceLang='" + voiceLang + '\'' +
                        ", placeVoice='" + placeVoice + '\'' +
                        ", vsNum='" + vsNum + '\'' +
                        ", vsType='" + vsType + '\'' +
                        ", placeCode='" + placeCode + '\'' +
                        ", si='" + si + '\'' +
                        ", pc='" + pc + '\'' +
                        ", enTitle='" + enTitle + '\'' +
                        ", isMuseum='" + isMuseum + '\'' +
                        ", isSpot='" + isSpot + '\'' +
                        '}';
            }
        }

        /**
         * One entry of tipsList, made only of String fields, so an unset entry reads null in every
         * field.
         */
        public static class TipsListBean {

            private String id;
            private String tipContent;
            private String title;
            private String isTraffic;

            public String getIsTraffic() {
                return isTraffic;
            }

            public void setIsTraffic(String isTraffic) {
                this.isTraffic = isTraffic;
            }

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

            /**
             * Output covers id, tipContent and title only. isTraffic can be read through
             * getIsTraffic but does not appear in the printed form.
             */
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
         * One entry of voiceList. It shares the names id, voiceTitle, voiceUrl, placeId, playNum,
         * voiceLength, voiceLang and ispay with PlaceListBean, but it is a separate type. An
         * instance of one cannot be stored in the other's typed list.
         */
        public static class VoiceListBean {

            private String id;
            private String voiceTitle;
            private String voiceUrl;
            /**
             * Held as text, so matching an entry to a place means comparing it with equals against
             * the place's id or placeId. The class itself does no lookup.
             */
            private String placeId;
            private String playNum;
            private String smallImage;
            private String voiceLength;
            private String voiceLang;
            private String ispay;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            /**
             * Prints all nine fields in declaration order, each quoted since all are Strings. An
             * entry with only id "7" set prints as VoiceListBean{id='7', voiceTitle='null', and so
             * on, with 'null' for every remaining field.
             */
            @Override
            public String toString() {
                return "VoiceListBean{" +
                        "id='" + id + '\'' +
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
    }
}
