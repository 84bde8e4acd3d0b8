/*
 * Holds the keyword search reply: a status and one data object that groups three result lists, for
 * cities, scenic spots and strategy articles. Cities and spots carry the same five string fields
 * but are separate nested types, so code written for one will not take the other. No class here
 * has setters, so values come in only through reflection, and a list whose key is absent stays
 * null.
 */
package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

import java.util.List;

/**
 * Describe:关键字搜索 (key): 匹配的城市、景点和攻略
 */
public class SearchKeyData {
    private ResponseStatBean responseStat;
    private DataBean data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each list stands alone: one can be null or empty while another holds matches, so check
         * each before iterating.
         */
        private List<CityListBean> cityList;
        private List<SpotListBean> spotList;
        private List<StrategyListBean> strategyList;

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public List<SpotListBean> getSpotList() {
            return spotList;
        }

        public List<StrategyListBean> getStrategyList() {
            return strategyList;
        }

        public static class CityListBean {
            private String id;
            private String name;
            private String subName;
            private String country;
            private String imgSmallUrl;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSubName() {
                return subName;
            }

            public String getCountry() {
                return country;
            }

            public String getImgSmallUrl() {
                return imgSmallUrl;
            }
        }

        /**
         * It has the same fields as CityListBean (id, name, subName, country, imgSmallUrl) but is
         * a distinct type, so changing one leaves the other as it is.
         */
        public static class SpotListBean {
            private String id;
            private String name;
            private String subName;
            private String country;
            private String imgSmallUrl;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSubName() {
                return subName;
            }

            public String getCountry() {
                return country;
            }

            public String getImgSmallUrl() {
                return imgSmallUrl;
            }
        }

        /**
         * Strategy results carry no id; their content is reached through htmlUrl, and titleImage
         * holds the picture.
         */
        public static class StrategyListBean {
            private String name;
            private String desc;
            private String titleImage;
            private String htmlUrl;

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getTitleImage() {
                return titleImage;
            }

            public String getHtmlUrl() {
                return htmlUrl;
            }
        }
    }
}
