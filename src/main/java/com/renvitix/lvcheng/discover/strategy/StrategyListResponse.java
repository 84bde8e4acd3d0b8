/*
 * Holds one parsed page of the strategy list: a list of fixed trip links and a list of strategy
 * entries. Each nested bean exposes its values through getters only. No field is initialized, so
 * any list or value missing from the response stays null.
 */
package com.renvitix.lvcheng.discover.strategy;

import java.util.List;

/**
 * Describe:攻略列表 (GET_StrategyList) 的一页：行前准备/入境须知等固定链接 tripList，和攻略 strategyList。
 */
public class StrategyListResponse {
    private List<TripBean> tripList;
    private List<StrategyBase> strategyList;

    public List<TripBean> getTripList() {
        return tripList;
    }

    public List<StrategyBase> getStrategyList() {
        return strategyList;
    }

    /**
     * 一个固定链接，按名称 (如 "行前准备") 识别。
     */
    public static class TripBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * 一篇攻略：标题、封面 (相对地址)、包含的地点数和网页地址。
     */
    public static class StrategyBase {
        private String id;
        private String title;
        private String titleImage;
        /**
         * This is a string, not a number, so a caller that needs arithmetic must parse it.
         */
        private String placeNum;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleImage() {
            return titleImage;
        }

        public String getPlaceNum() {
            return placeNum;
        }

        public String getUrl() {
            return url;
        }
    }
}
