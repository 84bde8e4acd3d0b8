/*
 * Request body that asks for a spot's museum content, sending the base token, user, platform and
 * version fields plus the spot id.
 */
package com.renvitix.lvcheng.bourn.activity.museum;

import com.renvitix.lvcheng.common.base.BaseRequest;

/**
 * 展览
 */
public class MuseumRequest extends BaseRequest {
    public MuseumRequest(String tokenId, String userId, String platform, String version,String spotId) {
        super(tokenId, userId, platform, version);
        // The spot id is sent in the field named id, which is the name that ends up in the request
        // body.
        id=spotId;
    }

    private String id;

}
