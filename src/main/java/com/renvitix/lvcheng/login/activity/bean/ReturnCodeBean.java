/*
 * Reply of the send-code call: the response status plus a data object carrying the code that was
 * sent. Both are exposed only through getters.
 */
package com.renvitix.lvcheng.login.activity.bean;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

/**
 * Describe:发送验证码(sendValidateCode)的返回
 */
public class ReturnCodeBean {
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
        /** 发出的验证码 */
        private String validCode;

        public String getValidCode() {
            return validCode;
        }
    }
}
