/*
 * Builds one spot search request: the base session fields plus an id, the search keyword, the page
 * size and the page number, all passed as strings.
 */
package com.renvitix.lvcheng.bourn.search;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class SearchSpotRequest extends BaseRequest {
    private String id;
    private String key; //  搜索关键字
    private String pageCount; //每页显示的数量
    private String pageNum;  //请求页码

    public SearchSpotRequest(String tokenId, String userId, String platform, String version, String id, String key, String pageCount, String pageNum) {
        super(tokenId, userId, platform, version);
        this.id = id;
        this.key = key;
        this.pageCount = pageCount;
        this.pageNum = pageNum;
    }
}
