/*
 * Request for one page of the list, carrying the base token, user, platform and version plus the
 * city id, category, page number and page size, all as strings.
 */
package com.renvitix.lvcheng.discover.strategy.must;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class MustRequest extends BaseRequest {
    String id;
    String vsType;
    private String pageNum;
    private String pageCount;


    public MustRequest(String tokenId, String userId, String platform, String version, String id, String vsType, String pageNum, String pageCount) {
        super(tokenId, userId, platform, version);
        this.id = id;
        this.vsType = vsType;
        this.pageNum = pageNum;
        this.pageCount = pageCount;
    }

}
