/*
 * Mutable pair of a status code and a message, both kept as strings. Each getter returns null
 * until its setter or a parser fills it.
 */
package com.renvitix.lvcheng.common.base;

/**
 * Describe:接口返回状态 {code, message}, shared by the response beans
 */
public class ResponseStatBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
