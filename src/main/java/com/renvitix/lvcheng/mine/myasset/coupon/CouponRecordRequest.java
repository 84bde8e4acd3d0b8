/*
 * Paging request for exchange records: BaseRequest's token, user, platform and version, plus
 * pageNum and the page size pageCount, both sent as strings.
 */
package com.renvitix.lvcheng.mine.myasset.coupon;

import com.renvitix.lvcheng.common.base.BaseRequest;

/**
 * Descprition：兑换记录入参
 */
public class CouponRecordRequest extends BaseRequest{

    private String pageCount;
    private String pageNum;

    public CouponRecordRequest(String tokenId, String userId, String platform, String version, String pageNum, String pageCount) {
        super(tokenId, userId, platform, version);
        this.pageNum = pageNum;
        this.pageCount = pageCount;
    }

}
