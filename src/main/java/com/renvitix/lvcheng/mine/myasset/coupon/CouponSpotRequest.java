/*
 * Request body for exchanging a coupon. It adds the coupon code and the chosen places, each
 * reduced to its id, to the base request's token, user, platform and version. The constructor sets
 * every field, and no getters read them back.
 */
package com.renvitix.lvcheng.mine.myasset.coupon;

import com.renvitix.lvcheng.common.base.BaseRequest;

import java.util.List;

/**
 * Describe:用兑换券兑换景区 (Get_CouponPlace) 的请求：券 cid 和选中的景区 placeList。
 */
public class CouponSpotRequest extends BaseRequest {
    private String cid;
    private List<CouponPlaceInfo> placeList;

    public CouponSpotRequest(String tokenId, String userId, String platform, String version,
                             String cid, List<CouponPlaceInfo> placeList) {
        super(tokenId, userId, platform, version);
        this.cid = cid;
        this.placeList = placeList;
    }

    /**
     * 选中的一个景区。
     */
    public static class CouponPlaceInfo {
        private String id;

        public CouponPlaceInfo(String id) {
            this.id = id;
        }
    }
}
