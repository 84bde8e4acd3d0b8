package com.renvitix.lvcheng.longpress.bean;

/**
 * Describe:按坐标查地名(queryGpsName)的返回
 */
public class UserLocationBean {

    public static class DataBean {
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
