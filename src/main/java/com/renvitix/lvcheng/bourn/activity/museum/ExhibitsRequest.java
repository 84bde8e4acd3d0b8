/*
 * Request body for a page of an album's exhibits: the base token, user, platform and version, plus
 * the album id and the paging fields.
 */
package com.renvitix.lvcheng.bourn.activity.museum;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class ExhibitsRequest extends BaseRequest {

    /**
     * The parameters come as pageNum then pageCount, so callers must pass the page before the
     * count.
     */
    public ExhibitsRequest(String tokenId, String userId, String platform, String version,String id,String pageNum, String pageCount) {
        super(tokenId, userId, platform, version);
        this.id=id;
        this.pageCount=pageCount;
        this.pageNum=pageNum;
    }

    private String id;//专辑id
    private String pageNum;//页
    private String pageCount;//量
}
