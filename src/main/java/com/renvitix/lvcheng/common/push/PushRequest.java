/*
 * Request body that adds a push id to the token, user, platform and version fields that
 * BaseRequest holds.
 */
package com.renvitix.lvcheng.common.push;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class PushRequest extends BaseRequest {

    private String pushId;

    public PushRequest(String tokenId, String userId, String platform, String version, String pushId) {
        super(tokenId, userId, platform, version);
        this.pushId = pushId;
    }
}
