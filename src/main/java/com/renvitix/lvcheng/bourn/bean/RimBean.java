/*
 * Plain data read from the nearby-places reply. The object has getters only, so its fields are
 * filled from outside and stay null for anything the reply leaves out. DataBean holds the central
 * place, and through NearbyListBean it holds five separate lists of the places around it, one per
 * kind. Each element type extends NearbyPlaceBean without adding fields, so one routine written
 * against NearbyPlaceBean can read any of the five lists.
 */
package com.renvitix.lvcheng.bourn.bean;

import java.util.List;

/**
 * Describe:景点周边 (/scenic/queryNearbyPlaceList) 的返回：中心景点和它周边的五类地点
 * (景点、美食、购物、娱乐、酒店)。坐标和距离 (米) 都是字符串。
 */
public class RimBean {
    /**
     * This is the only way into the reply's content, and it is null until the reply fills it in.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String placeName;
        private String imgSmallUrl;
        private String lat;
        private String lng;
        /**
         * This may be null when the reply omits it, and so may any of its five lists.
         */
        private NearbyListBean nearbyList;

        public String getPlaceName() {
            return placeName;
        }

        public String getImgSmallUrl() {
            return imgSmallUrl;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public NearbyListBean getNearbyList() {
            return nearbyList;
        }

        public static class NearbyListBean {
            private List<ViewspotListBean> viewspotList;
            private List<FootListBean> footList;
            private List<ShoppingListBean> shoppingList;
            private List<RecreationListBean> recreationList;
            private List<HotelListBean> hotelList;

            public List<ViewspotListBean> getViewspotList() {
                return viewspotList;
            }

            public List<FootListBean> getFootList() {
                return footList;
            }

            public List<ShoppingListBean> getShoppingList() {
                return shoppingList;
            }

            public List<RecreationListBean> getRecreationList() {
                return recreationList;
            }

            public List<HotelListBean> getHotelList() {
                return hotelList;
            }

            /**
             * 周边的一个地点，五类都是这个形状。
             */
            public static class NearbyPlaceBean {
                private String id;
                private String placeName;
                private String placeDesc;
                private String imgSmallUrl;
                private String lat;
                private String lng;
                /**
                 * Metres as text, so parse distances before comparing them, since string order
                 * puts "900" after "1200".
                 */
                private String distance;

                public String getId() {
                    return id;
                }

                public String getPlaceName() {
                    return placeName;
                }

                public String getPlaceDesc() {
                    return placeDesc;
                }

                public String getImgSmallUrl() {
                    return imgSmallUrl;
                }

                /**
                 * This is also text, so it must be parsed into a number before any arithmetic.
                 */
                public String getLat() {
                    return lat;
                }

                public String getLng() {
                    return lng;
                }

                public String getDistance() {
                    return distance;
                }
            }

            /**
             * These empty subclasses only give each list its own element type.
             */
            public static class ViewspotListBean extends NearbyPlaceBean {
            }

            public static class FootListBean extends NearbyPlaceBean {
            }

            public static class ShoppingListBean extends NearbyPlaceBean {
            }

            public static class RecreationListBean extends NearbyPlaceBean {
            }

            public static class HotelListBean extends NearbyPlaceBean {
            }
        }
    }
}
