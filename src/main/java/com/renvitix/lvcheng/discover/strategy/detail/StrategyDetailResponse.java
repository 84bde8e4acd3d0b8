/*
 * Holds a parsed strategy itinerary as nested lists: days, with each day a list of places. Only
 * getters are exposed and no field is initialized, so absent lists read as null.
 */
package com.renvitix.lvcheng.discover.strategy.detail;

import java.util.List;

/**
 * Describe:攻略详情 (GET_StrategyDetail)：按天分的行程，每天是一串地点。
 */
public class StrategyDetailResponse {
    private List<DayBean> dayList;

    public List<DayBean> getDayList() {
        return dayList;
    }

    @Override
    public String toString() {
        // Prints only the day count (or "null") and never the places, which keeps log lines short.
        return "StrategyDetailResponse{" +
                "dayList=" + (dayList == null ? "null" : dayList.size() + " days") +
                '}';
    }

    /**
     * One day of the itinerary; its places stay in the order of detailList.
     */
    public static class DayBean {
        private List<DetailBean> detailList;

        public List<DetailBean> getDetailList() {
            return detailList;
        }

        /**
         * 行程里的一个地点；museumFlag 为 "1" 时是博物馆，touringTime 为建议游览时间。
         */
        public static class DetailBean {
            private String id;
            private String placeName;
            private String imageSmallUrl;
            /**
             * Coordinates arrive as strings, so callers must parse them before using them as
             * numbers.
             */
            private String lat;
            private String lng;
            private String museumFlag;
            private String touringTime;

            public String getId() {
                return id;
            }

            public String getPlaceName() {
                return placeName;
            }

            public String getImageSmallUrl() {
                return imageSmallUrl;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getMuseumFlag() {
                return museumFlag;
            }

            public String getTouringTime() {
                return touringTime;
            }
        }
    }
}
