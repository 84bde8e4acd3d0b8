/*
 * Carries the inputs of a registration request as one object: four values are handed straight to
 * BaseBean's constructor, and sixteen String fields hold account details, profile data, an
 * external id with its token, and device, network and location values. Each field is set once by
 * the only constructor and is never reassigned inside the class. The class defines no getters, so
 * toString is the only code here that reads the fields back.
 */
package com.renvitix.lvcheng.login.activity.argument;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class HomeRegisterBean extends BaseBean {
    private String account;
    private String password;
    private String nickName;
    private String sex;
    private String headUrl;
    private String type;
    private String thirdId;
    private String birthday;
    private String thirdTokenId;
    private String deviceType;
    private String system;
    private String imsi;
    private String networkType;
    private String lat;
    private String lng;
    private String ip;

    /**
     * All twenty parameters are positional Strings, so swapping two neighbours at a call site,
     * such as lat and lng, still compiles. The first four go to BaseBean and the other sixteen
     * fill the fields in declaration order. Nothing is checked, so a null argument is stored as
     * null.
     */
    public HomeRegisterBean(String tokenId, String userId, String platform, String version, String account, String password, String nickName, String sex, String headUrl, String type, String thirdId, String birthday, String thirdTokenId, String deviceType, String system, String imsi, String networkType, String lat, String lng, String ip) {
        super(tokenId, userId, platform, version);
        this.account = account;
        this.password = password;
        this.nickName = nickName;
        this.sex = sex;
        this.headUrl = headUrl;
        this.type = type;
        this.thirdId = thirdId;
        this.birthday = birthday;
        this.thirdTokenId = thirdTokenId;
        this.deviceType = deviceType;
        this.system = system;
        this.imsi = imsi;
        this.networkType = networkType;
        this.lat = lat;
        this.lng = lng;
        this.ip = ip;
    }

    @Override
    public String toString() {
        // Lists the sixteen fields of this class in declaration order, each in single quotes; a
        // null field prints as 'null'. The four values passed to BaseBean are not part of the
        // text.
        return "HomeRegisterBean{" +
                "account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", type='" + type + '\'' +
                ", thirdId='" + thirdId + '\'' +
                ", birthday='" + birthday + '\'' +
                ", thirdTokenId='" + thirdTokenId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", system='" + system + '\'' +
                ", imsi='" + imsi + '\'' +
                ", networkType='" + networkType + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", ip='" + ip + '\'' +
                '}';
    }
}
