/*
 * Carries a result string beside the base token, user id, platform and version fields. The
 * constructor stores its result argument unchanged.
 */
package com.renvitix.lvcheng.mine.myasset.recharge;

import com.renvitix.lvcheng.common.base.BaseRequest;

/**
 * 支付宝
 */
public class ZFBVerifyRequest extends BaseRequest {
    private String result;

    public ZFBVerifyRequest(String tokenId, String userId, String platform, String version, String result) {
        super(tokenId, userId, platform, version);
        this.result = result;
    }
}
