/*
 * Holds the map configuration reply: a response status and a list of entries, each with a version
 * string and a download URL. The fields have no setters, so only reflection can fill them.
 */
package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

import java.util.List;

/**
 * Describe:地图配置 (config): data 依次是地图、筛选、工具三项, 各有版本号和下载地址
 */
public class MapBeanConfig {
    private ResponseStatBean responseStat;
    private List<DataBean> data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public List<DataBean> getData() {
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
