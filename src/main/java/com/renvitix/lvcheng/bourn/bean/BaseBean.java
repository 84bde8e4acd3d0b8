/*
 * Common base for request arguments. The four fields are protected, so subclasses add their own
 * fields beside them, and all are set at construction.
 */
package com.renvitix.lvcheng.bourn.bean;

/**
 * Describe:请求参数的公共部分: 令牌、用户id、平台、版本号
 */
public class BaseBean {
    protected String tokenId;
    protected String userId;
    protected String platform;
    protected String version;

    public BaseBean(String tokenId, String userId, String platform, String version) {
        this.tokenId = tokenId;
        this.userId = userId;
        this.platform = platform;
        this.version = version;
    }
}
