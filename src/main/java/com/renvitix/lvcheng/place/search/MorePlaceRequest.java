/*
 * Request body for a paged place search: the BaseRequest session fields plus a search key,
 * pageCount and pageNum, all held as strings.
 */
package com.renvitix.lvcheng.place.search;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class MorePlaceRequest extends BaseRequest {

    private String key;
    private String pageCount;
    private String pageNum;

    public MorePlaceRequest(String tokenId, String userId, String platform, String version,String keyWord,String pageCount,String pageNum) {
        super(tokenId, userId, platform, version);
        // The keyWord argument is kept in the field key.
        this.key = keyWord;
        this.pageCount = pageCount;
        this.pageNum = pageNum;
    }
}
