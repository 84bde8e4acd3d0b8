/*
 * Wraps a single token ID string; unlike most beans here, it has no superclass.
 */
package com.renvitix.lvcheng.bean;

/**
 * Function: 本地属性接受解析类
 */
public class TokenRegisterBean {

    private String tokenId;//令牌

    public TokenRegisterBean(String tokenId) {
        this.tokenId = tokenId;
    }
}
