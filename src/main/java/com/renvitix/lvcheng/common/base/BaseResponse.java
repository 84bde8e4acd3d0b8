/*
 * Read-only envelope of a response. Its fields have no setters, so they are only filled by
 * reflection, for example by a JSON parser. Either field may be null.
 */
package com.renvitix.lvcheng.common.base;

/**
 * Describe:接口返回的外层: {responseStat:{code,message}, data}, data 是加密后的JSON字符串
 */
public class BaseResponse {
    private ResponseStatBean responseStat;
    private String data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public String getData() {
        return data;
    }
}
