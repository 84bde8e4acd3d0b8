/*
 * Builds a paged list request: the four common values go to BaseRequest, and the pageNum and
 * pageCount values are kept here as strings.
 */
package com.renvitix.lvcheng.mine.mybuy;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class BuyListRequest extends BaseRequest {
    public BuyListRequest(String tokenId, String userId, String platform, String version,String pageNum,String pageCount) {
        super(tokenId, userId, platform, version);
        this.pageNum=pageNum;
        this.pageCount=pageCount;
    }
    private String pageNum;
    private String pageCount;
}
