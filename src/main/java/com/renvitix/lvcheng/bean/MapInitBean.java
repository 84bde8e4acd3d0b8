/*
 * Holds the map data version reply: a response status and one entry with a version string and a
 * download URL. The fields have no setters, so only reflection can fill them, and a missing key
 * leaves its field null.
 */
package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

/**
 * Describe:地图数据版本 (init) 和增量包地址 (confingVersion)
 */
public class MapInitBean {
    private ResponseStatBean responseStat;
    private DataBean data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private String downloadUrl;

        public String getVersion() {
            return version;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
