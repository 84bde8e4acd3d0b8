/*
 * Request body for one radio item's details: the common session fields plus the item's id.
 */
package com.renvitix.lvcheng.discover.radio.details;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class RadioDetailsRequest extends BaseRequest {

    private String id;

    public RadioDetailsRequest(String tokenId, String userId, String platform, String version, String id) {
        super(tokenId, userId, platform, version);
        this.id = id;
    }
}
