/*
 * Holds the purchase check reply: a response status and a data object with one code string, which
 * stays null if the reply lacks it.
 */
package com.renvitix.lvcheng.bourn.bean;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

/**
 * Describe:播放讲解前的购买校验 (Pay) 的返回。data.code 为 "1" 表示需要购买，"0" 表示可以直接播放。
 */
public class BuyVoiceBean {
    private ResponseStatBean responseStat;
    private DataBean data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
