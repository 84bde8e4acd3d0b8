/*
 * Holds a continent's countries: a status and a list of entries, each pairing a country name with
 * its cities.
 */
package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

import java.util.List;

/**
 * Describe:一个大洲的国家和各国城市 (state)
 */
public class SearchStadaData {
    private ResponseStatBean responseStat;
    private List<DataBean> data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String country;
        private List<CityListBean> cityList;

        public String getCountry() {
            return country;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        /**
         * Only the name is kept for each city, with no id or image such as the search beans carry.
         */
        public static class CityListBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
