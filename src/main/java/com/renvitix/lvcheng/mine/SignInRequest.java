/*
 * Sign-in request body: the tokenId, userId, platform and version fields passed to BaseRequest,
 * plus one extra id.
 */
package com.renvitix.lvcheng.mine;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class SignInRequest extends BaseRequest {

    private String id;

    public SignInRequest(String tokenId, String userId, String platform, String version, String id) {
        super(tokenId, userId, platform, version);
        this.id = id;
    }
}
