/*
 * Holds one page of "more" search results: a response status and a list of places, each with an
 * id, names, a country and two image URLs.
 */
package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

import java.util.List;

/**
 * Describe:搜索的"更多"结果 (more), 一页城市或景点
 */
public class SearchMoreData {
    private ResponseStatBean responseStat;
    /**
     * Null when the reply has no data key, since nothing here initialises it.
     */
    private List<DataBean> data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String subName;
        private String country;
        private String imgSmallUrl;
        /**
         * A second image URL beside imgSmallUrl. Either one can be null, so code that picks
         * between them must handle both cases.
         */
        private String imgSmall240Url;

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

        public String getImgSmall240Url() {
            return imgSmall240Url;
        }
    }
}
