/*
 * Carries an id, a latitude, a longitude and a voice language as strings, alongside the token,
 * user, platform and version handed to BaseBean. All are fixed at construction.
 */
package com.renvitix.lvcheng.bourn.argument;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class QuerySpotData extends BaseBean {

    private String id;
    private String lat;
    private String lng;
    private String voiceLang;


    public QuerySpotData(String tokenId, String userId, String platform, String version, String id, String lat, String lng, String voiceLang) {
        super(tokenId, userId, platform, version);
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.voiceLang = voiceLang;
    }
}
