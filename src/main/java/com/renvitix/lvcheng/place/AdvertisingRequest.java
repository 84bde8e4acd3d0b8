/*
 * Request body for the ad list: the shared BaseRequest fields plus a position string chosen by the
 * caller.
 */
package com.renvitix.lvcheng.place;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class AdvertisingRequest extends BaseRequest {
    String position;
    public AdvertisingRequest(String tokenId, String userId, String platform, String version,String position) {
        super(tokenId, userId, platform, version);
        this.position=position;
    }
}
