/*
 * Request bean holding a latitude and longitude pair, as strings, together with the shared token,
 * user, platform and version fields.
 */
package com.renvitix.lvcheng.bean;

public class QueryGpsNameBean extends BaseBean {

    private String lat;//纬度
    private String lng;//经度

    public QueryGpsNameBean(String tokenId, String userId, String platform, String version, String lat, String lng) {
        super(tokenId, userId, platform, version);
        this.lat = lat;
        this.lng = lng;
    }
}
