/*
 * Request body with a token, user, platform, version, id and gpsLevel, all set in the constructor.
 * Unlike the other request beans, it does not extend a base class and holds these common fields
 * itself.
 */
package com.renvitix.lvcheng.bean;

public class DetailBean {
    public String tokenId;
    public String userId;
    public String platform;
    public String version;
    public String id;
    public String gpsLevel;


    public DetailBean(String tokenId, String userId, String platform, String version, String id, String gpsLevel) {
        this.tokenId = tokenId;
        this.userId = userId;
        this.platform = platform;
        this.version = version;
        this.id = id;
        this.gpsLevel = gpsLevel;
    }
}
