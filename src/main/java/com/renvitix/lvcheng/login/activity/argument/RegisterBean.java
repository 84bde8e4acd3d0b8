/*
 * Holds the arguments of an account-based registration request: four values go to BaseBean's
 * constructor and ten Strings are kept here, covering type, account, password, and device, network
 * and location details.
 */
package com.renvitix.lvcheng.login.activity.argument;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class RegisterBean extends BaseBean {
    /**
     * type, account and password are public, so any code can read or replace them after
     * construction; the seven private fields below are set only by the constructor.
     */
    public String type;
    public String account;
    public String password;
    private String deviceType;
    private String system;
    private String imsi;
    private String networkType;
    private String lat;
    private String lng;
    private String ip;

    /**
     * Arguments are positional Strings stored without checks, so the call site must pass type,
     * account and password before the device and location values.
     */
    public RegisterBean(String tokenId, String userId, String platform, String version, String type, String account, String password, String deviceType, String system, String imsi, String networkType, String lat, String lng, String ip) {
        super(tokenId, userId, platform, version);
        this.type = type;
        this.account = account;
        this.password = password;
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
        // Prints the ten fields of this class in declaration order, null as 'null', without
        // BaseBean's values.
        return "RegisterBean{" +
                "type='" + type + '\'' +
                ", account='" + account + '\'' +
                ", password='" + password + '\'' +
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
