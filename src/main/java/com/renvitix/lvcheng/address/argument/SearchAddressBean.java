/*
 * Request body for the nearby-place query; its four fields are set only by the constructor and sit
 * beside the common token, user, platform and version fields passed to BaseRequest.
 */
package com.renvitix.lvcheng.address.argument;

import com.renvitix.lvcheng.common.base.BaseRequest;

/**
 * Describe:按坐标查询附近地点的请求 (/place/queryPlaceInfoByGps)。key 为空、type "0" 时按坐标列出附近地点；
 * type "1" 时在坐标附近按关键字 key 搜索。坐标和类型都以字符串发送。
 */
public class SearchAddressBean extends BaseRequest {
    private String lat;
    private String lng;
    private String key;
    private String type;

    public SearchAddressBean(String tokenId, String userId, String platform, String version,
                             String lat, String lng, String key, String type) {
        super(tokenId, userId, platform, version);
        this.lat = lat;
        this.lng = lng;
        this.key = key;
        this.type = type;
    }
}
