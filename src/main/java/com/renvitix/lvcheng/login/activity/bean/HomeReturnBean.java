/*
 * Models a server reply as two independent parts: a ResponseStatBean with a code and a message,
 * and a DataBean with a user's profile, account links, paging values, counters and flags. Every
 * value is a String behind a plain getter and setter, and no method computes, converts or checks
 * anything, so each getter returns exactly what its setter last stored, or null if it was never
 * set. No code here ties the two parts together, so data may be present or null whatever the
 * status code says. Callers must parse numbers and compare flags themselves.
 */
package com.renvitix.lvcheng.login.activity.bean;

public class HomeReturnBean {

    /**
     * Null until setResponseStat is called, so getResponseStat().getCode() throws
     * NullPointerException on an object that never received a status.
     */
    private ResponseStatBean responseStat;
    /**
     * Null until setData is called; read it only after a null check, as nothing here fills it from
     * the status.
     */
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
     * Static nested class, so it can be created on its own without a HomeReturnBean instance.
     */
    public static class ResponseStatBean {

        /**
         * The code is kept as text, so it must be compared with equals rather than ==, which would
         * only compare references; for example "0".equals(getCode()) also stays safe when code is
         * null.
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
    }

    /**
     * Static nested class holding the user record; each field has one getter and one setter and no
     * other logic, and every field starts as null.
     */
    public static class DataBean {

        /**
         * Values that look numeric are Strings too: if gold holds "120",
         * Integer.parseInt(getGold()) gives 120, while a null or non-numeric value makes parseInt
         * throw NumberFormatException, so callers must guard the conversion.
         */
        private String isVip;
        private String gold;
        private String ucode;

        private String id;
        /**
         * userId, platform, version and tokenId share their names with the four values request
         * beans hand to BaseBean, but here they are ordinary fields with no link to that class.
         */
        private String userId;
        private String platform;
        private String version;
        private String tokenId;
        /**
         * The paging values are Strings as well, so any arithmetic on them, such as working out a
         * next page, needs parsing and a null check first.
         */
        private String pageNum;
        private String pageCount;
        private String startIndex;
        private String qiniuUrl;
        private String sex;
        private String nickName;
        private String birthday;
        private String headUrl;
        /**
         * headUrl and headUrl240 are stored separately; setting one never changes the other.
         */
        private String headUrl240;
        private String password;
        private String pushId;
        /**
         * Flags such as isAllow and isBlack are text, not booleans; compare them with the constant
         * on the left of equals so a null flag yields false instead of an exception.
         */
        private String isAllow;
        private String isBlack;
        private String phone;
        private String email;
        /**
         * The weixin and weibo names, user ids and tokens are kept apart from thirdId and
         * thirdTokenId, and no code here keeps them consistent with one another.
         */
        private String weixinName;
        private String weixinUserId;
        private String weiboName;
        private String weiboUserId;
        private String registerType;
        private String type;
        private String account;
        private String thirdId;
        private String thirdTokenId;
        private String weixinTokenId;
        private String weiboTokenId;
        /**
         * isExistPassword is independent of password: nothing derives one from the other, so each
         * must be set on its own.
         */
        private String isExistPassword;
        private String registerTag;
        private String region;
        private String footCount;
        private String trackCount;
        private String liCheng;
        private String isSign;
        private String isTravelExpert;
        private String travelExpertStatus;
        private String userProfileImg;
        private String isFirstBuy;

        /**
         * Like every getter in this class, this returns the stored String unchanged, with no
         * default, trimming or conversion.
         */
        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getUcode() {
            return ucode;
        }

        public void setUcode(String ucode) {
            this.ucode = ucode;
        }

        /**
         * The getters and setters do not follow field declaration order, which has no effect on
         * behaviour.
         */
        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }


        public String getFootCount() {
            return footCount;
        }

        public void setFootCount(String footCount) {
            this.footCount = footCount;
        }

        public String getTrackCount() {
            return trackCount;
        }

        public void setTrackCount(String trackCount) {
            this.trackCount = trackCount;
        }

        public String getLiCheng() {
            return liCheng;
        }

        public void setLiCheng(String liCheng) {
            this.liCheng = liCheng;
        }

        public String getIsSign() {
            return isSign;
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }

        public String getIsTravelExpert() {
            return isTravelExpert;
        }

        public void setIsTravelExpert(String isTravelExpert) {
            this.isTravelExpert = isTravelExpert;
        }

        public String getTravelExpertStatus() {
            return travelExpertStatus;
        }

        public void setTravelExpertStatus(String travelExpertStatus) {
            this.travelExpertStatus = travelExpertStatus;
        }

        public String getUserProfileImg() {
            return userProfileImg;
        }

        public void setUserProfileImg(String userProfileImg) {
            this.userProfileImg = userProfileImg;
        }

        public String getRegisterTag() {
            return registerTag;
        }

        public void setRegisterTag(String registerTag) {
            this.registerTag = registerTag;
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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getHeadUrl240() {
            return headUrl240;
        }

        public void setHeadUrl240(String headUrl240) {
            this.headUrl240 = headUrl240;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPushId() {
            return pushId;
        }

        public void setPushId(String pushId) {
            this.pushId = pushId;
        }

        public String getIsAllow() {
            return isAllow;
        }

        public void setIsAllow(String isAllow) {
            this.isAllow = isAllow;
        }

        public String getIsBlack() {
            return isBlack;
        }

        public void setIsBlack(String isBlack) {
            this.isBlack = isBlack;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getWeixinName() {
            return weixinName;
        }

        public void setWeixinName(String weixinName) {
            this.weixinName = weixinName;
        }

        public String getWeixinUserId() {
            return weixinUserId;
        }

        public void setWeixinUserId(String weixinUserId) {
            this.weixinUserId = weixinUserId;
        }

        public String getWeiboName() {
            return weiboName;
        }

        public void setWeiboName(String weiboName) {
            this.weiboName = weiboName;
        }

        public String getWeiboUserId() {
            return weiboUserId;
        }

        public void setWeiboUserId(String weiboUserId) {
            this.weiboUserId = weiboUserId;
        }

        public String getRegisterType() {
            return registerType;
        }

        public void setRegisterType(String registerType) {
            this.registerType = registerType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getThirdId() {
            return thirdId;
        }

        public void setThirdId(String thirdId) {
            this.thirdId = thirdId;
        }

        public String getThirdTokenId() {
            return thirdTokenId;
        }

        public void setThirdTokenId(String thirdTokenId) {
            this.thirdTokenId = thirdTokenId;
        }

        public String getWeixinTokenId() {
            return weixinTokenId;
        }

        public void setWeixinTokenId(String weixinTokenId) {
            this.weixinTokenId = weixinTokenId;
        }

        public String getWeiboTokenId() {
            return weiboTokenId;
        }

        public void setWeiboTokenId(String weiboTokenId) {
            this.weiboTokenId = weiboTokenId;
        }

        public String getIsExistPassword() {
            return isExistPassword;
        }

        public void setIsExistPassword(String isExistPassword) {
            this.isExistPassword = isExistPassword;
        }

        public String getIsFirstBuy() {
            return isFirstBuy;
        }

        public void setIsFirstBuy(String isFirstBuy) {
            this.isFirstBuy = isFirstBuy;
        }

        /**
         * Builds the text in an order that differs from declaration order, starting at id and
         * ending at userProfileImg, with gold placed among the counters.
         */
        @Override
        public String toString() {
            // isVip and isFirstBuy are not included, so their values never appear in this text;
            // any new field must also be added here by hand to show up.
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
                    ", sex='" + sex + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", headUrl='" + headUrl + '\'' +
                    ", headUrl240='" + headUrl240 + '\'' +
                    ", password='" + password + '\'' +
                    ", pushId='" + pushId + '\'' +
                    ", isAllow='" + isAllow + '\'' +
                    ", isBlack='" + isBlack + '\'' +
                    ", phone='" + phone + '\'' +
                    ", email='" + email + '\'' +
                    ", weixinName='" + weixinName + '\'' +
                    ", weixinUserId='" + weixinUserId + '\'' +
                    ", weiboName='" + weiboName + '\'' +
                    ", weiboUserId='" + weiboUserId + '\'' +
                    ", registerType='" + registerType + '\'' +
                    ", type='" + type + '\'' +
                    ", account='" + account + '\'' +
                    ", thirdId='" + thirdId + '\'' +
                    ", thirdTokenId='" + thirdTokenId + '\'' +
                    ", weixinTokenId='" + weixinTokenId + '\'' +
                    ", weiboTokenId='" + weiboTokenId + '\'' +
                    ", isExistPassword='" + isExistPassword + '\'' +
                    ", registerTag='" + registerTag + '\'' +
                    ", ucode='" + ucode + '\'' +
                    ", region='" + region + '\'' +
                    ", footCount='" + footCount + '\'' +
                    ", trackCount='" + trackCount + '\'' +
                    ", gold='" + gold + '\'' +
                    ", liCheng='" + liCheng + '\'' +
                    ", isSign='" + isSign + '\'' +
                    ", isTravelExpert='" + isTravelExpert + '\'' +
                    ", travelExpertStatus='" + travelExpertStatus + '\'' +
                    ", userProfileImg='" + userProfileImg + '\'' +
                    '}';
        }
    }
}
