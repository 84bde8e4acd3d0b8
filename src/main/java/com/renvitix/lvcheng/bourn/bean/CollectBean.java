/*
 * Models favourites. The top level keeps only the status, while DataBean and CollectPlaceBean are
 * standalone nested types rather than fields of this class. All five category lists use
 * CollectPlaceBean, so code written for one category works for all of them.
 */
package com.renvitix.lvcheng.bourn.bean;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

import java.util.List;

/**
 * Describe:收藏。收藏/取消收藏 (Get_collect) 的返回只看 responseStat；我的收藏列表 (/user/collect)
 * 解密后的 data 是 {@link DataBean}：景点、美食、购物、娱乐、酒店五类收藏。
 */
public class CollectBean {
    /**
     * This is the only field, so parsing a whole reply into this class keeps the status and has
     * nowhere to put a data payload.
     */
    private ResponseStatBean responseStat;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public static class DataBean {
        private List<CollectPlaceBean> viewspotList;
        /**
         * Any of the five lists can be null when its key is absent, so check each one before use.
         */
        private List<CollectPlaceBean> footList;
        private List<CollectPlaceBean> shoppingList;
        private List<CollectPlaceBean> recreationList;
        private List<CollectPlaceBean> hotelList;

        public List<CollectPlaceBean> getViewspotList() {
            return viewspotList;
        }

        public List<CollectPlaceBean> getFootList() {
            return footList;
        }

        public List<CollectPlaceBean> getShoppingList() {
            return shoppingList;
        }

        public List<CollectPlaceBean> getRecreationList() {
            return recreationList;
        }

        public List<CollectPlaceBean> getHotelList() {
            return hotelList;
        }
    }

    /**
     * 一个收藏的地点；type 为地点自己的类型，voiceCount 为讲解数，museumFlag 为 "1" 时是博物馆。
     */
    public static class CollectPlaceBean {
        private String id;
        private String userId;
        private String type;
        private String placeName;
        private String placeNameEn;
        private String imageSmallUrl;
        /**
         * Counts and flags are strings. Compare museumFlag with "1" using equals, because == on
         * strings tests identity.
         */
        private String voiceCount;
        private String museumFlag;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getType() {
            return type;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getPlaceNameEn() {
            return placeNameEn;
        }

        public String getImageSmallUrl() {
            return imageSmallUrl;
        }

        public String getVoiceCount() {
            return voiceCount;
        }

        public String getMuseumFlag() {
            return museumFlag;
        }
    }
}
