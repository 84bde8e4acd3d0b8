/*
 * Pairs a token ID with a push ID; it is a standalone class and does not extend BaseBean.
 */
package com.renvitix.lvcheng.bean;

public class PushTokenReguestBean {

    private String tokenId;
    private String pushId;

    public PushTokenReguestBean(String tokenId, String pushId) {
        this.tokenId = tokenId;
        this.pushId = pushId;
    }
}
