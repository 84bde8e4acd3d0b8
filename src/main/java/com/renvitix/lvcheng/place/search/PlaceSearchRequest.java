/*
 * Request body for a single place search: the BaseRequest session fields plus one search key
 * string.
 */
package com.renvitix.lvcheng.place.search;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class PlaceSearchRequest extends BaseRequest {

    private String key;

    public PlaceSearchRequest(String tokenId, String userId, String platform, String version,String key) {
        super(tokenId, userId, platform, version);
        this.key = key;
    }
}
