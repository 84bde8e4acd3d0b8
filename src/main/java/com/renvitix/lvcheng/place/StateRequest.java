/*
 * Request body that carries wxstate and key strings next to the four common values passed on to
 * BaseRequest.
 */
package com.renvitix.lvcheng.place;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class StateRequest extends BaseRequest {

    String wxstate;

    String key;

    public StateRequest(String tokenId, String userId, String platform, String version,
                        String wxstate, String key) {
        super(tokenId, userId, platform, version);
        this.wxstate = wxstate;
        this.key = key;
    }
}
