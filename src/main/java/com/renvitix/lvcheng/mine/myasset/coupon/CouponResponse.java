/*
 * Coupon query result carried between screens as a Serializable extra. scenicNum stays a string,
 * so each screen that uses it parses it itself and decides what a non-number means.
 */
package com.renvitix.lvcheng.mine.myasset.coupon;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:兑换券查询的结果：这张券可兑换的景区数 scenicNum 和可选的景区 places。
 * 经 Intent 传给选择景区页，所以可序列化。
 */
public class CouponResponse implements Serializable {
    private String scenicNum;
    private List<PlaceBeanInfo> places;

    public String getScenicNum() {
        return scenicNum;
    }

    public List<PlaceBeanInfo> getPlaces() {
        return places;
    }

    /**
     * 一个可选的景区：id、名称和小图 (相对地址)。
     */
    public static class PlaceBeanInfo implements Serializable {
        /**
         * No equals is overridden, so CouponSpotAdapter's selection list matches places by object
         * identity, not by id.
         */
        private String id;
        private String placeName;
        /**
         * Relative path: the spot grid puts API.imgBaseUrl in front of it before loading the
         * image.
         */
        private String imgSmallUrl;

        public String getId() {
            return id;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getImgSmallUrl() {
            return imgSmallUrl;
        }
    }
}
