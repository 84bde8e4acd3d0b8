/*
 * Builds a push-setting request: the four common values go to BaseRequest, and the isAllow flag is
 * kept as a string.
 */
package com.renvitix.lvcheng.mine.setting;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class PushRequest extends BaseRequest {
    public PushRequest(String tokenId, String userId, String platform, String version, String isAllow) {
        super(tokenId, userId, platform, version);
        this.isAllow=isAllow;
    }

    private String isAllow;

}
