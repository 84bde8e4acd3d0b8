/*
 * Request carrying only the shared token, user, platform and version fields from BaseRequest.
 */
package com.renvitix.lvcheng.place;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class ContinentsRequest extends BaseRequest {
    public ContinentsRequest(String tokenId, String userId, String platform, String version) {
        super(tokenId, userId, platform, version);
    }
}
