/*
 * Sends the common token, user, platform and version fields plus the id, stored under the name
 * country, in the request body.
 */
package com.renvitix.lvcheng.place.search;

import com.renvitix.lvcheng.common.base.BaseRequest;

/**
 * 思路: 想请求体传递参数根据需求决定构造方法的参数
 * 1.继承基本请求
 * 2.定义需要传递的请求
 * 3.通过构造方法传递数据
 */
public class CCityListRequest extends BaseRequest {
    private String country;
    public CCityListRequest(String tokenId, String userId, String platform, String version, String id) {
        super(tokenId, userId, platform, version);
        country = id;
    }
}
