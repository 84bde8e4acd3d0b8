/*
 * Request body for one page of a place's purchased guides. It adds place id, page number and page
 * size, all as strings, to the base token, user, platform and version fields.
 */
package com.renvitix.lvcheng.mine.mybuy;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class BuyExplainRequest extends BaseRequest {
    private String id;
    private String pageNum;
    private String pageCount;
    public BuyExplainRequest(String tokenId, String user_id, String platform, String version, String id, String pageNum, String pageCount) {
        super(tokenId, user_id, platform, version);
        this.id = id;
        this.pageNum = pageNum;
        this.pageCount = pageCount;
    }
}
