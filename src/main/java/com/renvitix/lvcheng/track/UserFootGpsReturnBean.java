/*
 * Models the footprint-map header reply: a status, and a DataBean with visit counts and two lists
 * of map points. The counts come as three strings in Count. Each map point is a FootGpsListBean
 * with coordinates, a first image and a tip whose content depends on tipType. All fields have
 * getters only.
 */
package com.renvitix.lvcheng.track;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:足迹地图头部 (/userFoot/head)：解密后的 data 是 {@link DataBean}，去过的国家、城市和足迹数 count，
 * 以及带坐标的足迹点 footList。我的足迹页和足迹地图页共用。
 */
public class UserFootGpsReturnBean {
    // 旧版页面直接解析整个回复 {responseStat, data}
    private ResponseStatBean responseStat;
    private DataBean data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Count count;
        /**
         * footList and footGpsList hold the same point type, and either may be absent from a given
         * reply, so a reader should check both for null.
         */
        private List<FootGpsListBean> footList;
        /** 旧版足迹地图 (userFoot_queryFootGps) 的足迹点 */
        private List<FootGpsListBean> footGpsList;

        public Count getCount() {
            return count;
        }

        public List<FootGpsListBean> getFootList() {
            return footList;
        }

        public List<FootGpsListBean> getFootGpsList() {
            return footGpsList;
        }

        /**
         * 去过的国家数、城市数和足迹数。
         */
        public static class Count {
            /**
             * Counts are text, e.g. "3"; parse them before doing arithmetic.
             */
            private String countryNum;
            private String cityNum;
            private String footNum;

            public String getCountryNum() {
                return countryNum;
            }

            public String getCityNum() {
                return cityNum;
            }

            public String getFootNum() {
                return footNum;
            }
        }

        /**
         * 地图上的一个足迹点：坐标、首图 firstImg，以及点开后显示的内容 tipType ("wb" 文字 tipText、"yp" 语音、
         * "sp" 视频封面 tipImg，其它为图片 tipImg)。列表经 Intent 传递，所以可序列化。
         */
        public static class FootGpsListBean implements Serializable {
            /**
             * All fields are String, so a list of these serializes without extra work when put
             * into an Intent.
             */
            private String id;
            private String lat;
            private String lng;
            private String firstImg;
            private String tipType;
            private String tipText;
            private String tipImg;

            public String getId() {
                return id;
            }

            /**
             * Coordinates are text; placing a marker needs Double.parseDouble, which throws
             * NumberFormatException on empty or malformed values.
             */
            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getFirstImg() {
                return firstImg;
            }

            public String getTipType() {
                return tipType;
            }

            public String getTipText() {
                return tipText;
            }

            public String getTipImg() {
                return tipImg;
            }
        }
    }
}
