package com.renvitix.lvcheng.login.activity.bean;

/**
 * Describe:发送验证码(sendValidateCode)的返回
 */
public class ReturnCodeBean {

    public static class DataBean {
        /** 发出的验证码 */
        private String validCode;

        public String getValidCode() {
            return validCode;
        }
    }
}
