/*
 * Getters only, so each field stays null unless the reply fills it, and a reply carrying only a
 * status leaves data null.
 */
package com.renvitix.lvcheng.common.activity;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

/**
 * Describe:检查更新(update)的返回: 最新版本号和下载地址
 */
public class UpDataVersion {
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
         * The version is text, so comparing it with another version needs parsing rather than
         * string order.
         */
        private String latestVersion;
        private String downloadUrl;

        public String getLatestVersion() {
            return latestVersion;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
