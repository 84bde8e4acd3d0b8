/*
 * Request body for the paged asset lists: BaseRequest's token, user, platform and version, plus
 * the page number and page size, both sent as strings.
 */
package com.renvitix.lvcheng.mine.myasset;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class MyAssetRequest extends BaseRequest {
    private String pageNum;
    private String pageCount;

    public MyAssetRequest(String tokenId, String userId, String platform, String appVersion
            , String pageNum, String pageCount) {
        super(tokenId, userId, platform, appVersion);
        this.pageNum = pageNum;
        this.pageCount = pageCount;
    }
}
