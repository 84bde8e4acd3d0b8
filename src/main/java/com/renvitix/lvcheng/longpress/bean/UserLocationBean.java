/*
 * Reply of the coordinate-to-place-name lookup: the response status and a data object whose one
 * field is the address text, all read through getters.
 */
package com.renvitix.lvcheng.longpress.bean;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

/**
 * Describe:按坐标查地名(queryGpsName)的返回
 */
public class UserLocationBean {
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
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
