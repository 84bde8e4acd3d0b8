/*
 * Request body that carries latitude and longitude strings next to the four common values passed
 * on to BaseRequest.
 */
package com.renvitix.lvcheng.place;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class QueryGpsNameBean extends BaseRequest {
    private String lat;
    private String lng;

    public QueryGpsNameBean(String tokenId, String userId, String platform, String version,
                            String lat,String lng) {
        super(tokenId, userId, platform, version);
        this.lat=lat;
        this.lng=lng;
    }
}
