/*
 * Builds the tool-list request by adding the destination city id, stored as id, to the base token,
 * user, platform and version fields.
 */
package com.renvitix.lvcheng.discover.tool;

import com.renvitix.lvcheng.common.base.BaseRequest;

/**
 * 工具 请求
 */
public class ToolsRequest extends BaseRequest {
    //目的地ID
    private String id;
    //GET_ToolsList {id}
    public ToolsRequest(String tokenId, String userId, String platform, String version, String CityId) {
        super(tokenId, userId, platform, version);
        this.id= CityId;
    }
}
