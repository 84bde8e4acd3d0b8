/*
 * Request body for the strategy detail call; BaseRequest holds the four common fields and id holds
 * the strategy id.
 */
package com.renvitix.lvcheng.discover.strategy.detail;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class StrategyDetailRequest extends BaseRequest {

    private String id;

    public StrategyDetailRequest(String tokenId, String loginUserId, String platform, String version, String id) {
        super(tokenId, loginUserId, platform, version);
        this.id = id;
    }
}
