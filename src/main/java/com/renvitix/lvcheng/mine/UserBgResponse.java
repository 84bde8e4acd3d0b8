/*
 * Reply to the profile background upload: the response status and a data object holding the new
 * background image address, both read through getters.
 */
package com.renvitix.lvcheng.mine;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

/**
 * Describe:上传个人主页背景图的返回：responseStat 和 data (背景图地址 img1280)。
 */
public class UserBgResponse {
    private ResponseStatBean responseStat;
    private DataBean data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String img1280;

        public String getImg1280() {
            return img1280;
        }
    }
}
