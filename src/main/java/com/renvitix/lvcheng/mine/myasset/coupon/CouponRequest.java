/*
 * Request body that adds one coupon code number, codeNo, to BaseRequest's token, user, platform
 * and version fields.
 */
package com.renvitix.lvcheng.mine.myasset.coupon;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class CouponRequest extends BaseRequest {
    private String codeNo;

    public CouponRequest(String tokenId, String userId, String platform, String version, String mCodeNo) {
        super(tokenId, userId, platform, version);
        this.codeNo = mCodeNo;
    }


}
