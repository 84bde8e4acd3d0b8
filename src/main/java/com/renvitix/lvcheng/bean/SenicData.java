/*
 * Holds one scenic spot detail reply: a response status and a data object that keeps only the
 * title, which stays null if it is absent.
 */
package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

/**
 * Describe:一个景点 (detail), 搜索页用它的标题在地图上定位
 */
public class SenicData {
    private ResponseStatBean responseStat;
    private DataBean data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
