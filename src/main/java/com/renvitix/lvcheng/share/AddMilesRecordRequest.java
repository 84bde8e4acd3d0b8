/*
 * Request body for the share endpoint: the common token, user, platform and version fields handled
 * by BaseRequest, plus a record id and a source code.
 */
package com.renvitix.lvcheng.share;

import com.renvitix.lvcheng.common.base.BaseRequest;

/**
 * 分享接口请求参数
 */

public class AddMilesRecordRequest extends BaseRequest {
    private String id;
    private String srcCode ;

    public AddMilesRecordRequest(String tokenId, String userId, String platform, String version, String id, String srcCode) {
        super(tokenId, userId, platform, version);
        this.id = id;
        this.srcCode = srcCode;
    }
}
