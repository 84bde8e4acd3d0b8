/*
 * Holds the four common request fields. They are set once through the constructor and are
 * protected, so subclasses adding their own parameters can read them.
 */
package com.renvitix.lvcheng.common.base;

/**
 * Describe:请求参数的公共部分: 令牌、用户id、平台、版本号 (子类加上各自的参数, 整个对象转成JSON加密后发送)
 */
public class BaseRequest {
    protected String tokenId;
    protected String userId;
    protected String platform;
    protected String version;

    public BaseRequest(String tokenId, String userId, String platform, String version) {
        this.tokenId = tokenId;
        this.userId = userId;
        this.platform = platform;
        this.version = version;
    }
}
