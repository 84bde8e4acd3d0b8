/*
 * Adds the order number, given as the id argument, to the token, user id, platform and version
 * fields of BaseRequest.
 */
package com.renvitix.lvcheng.mine.myasset.recharge;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class WXVerifyRequest extends BaseRequest {
    private String orderNo;

    public WXVerifyRequest(String tokenId, String userId, String platform, String version, String id) {
        super(tokenId, userId, platform, version);
        this.orderNo = id;
    }
}
