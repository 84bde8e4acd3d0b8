/*
 * Message-list request body; it adds nothing to the base token, user id, platform and version
 * fields.
 */
package com.renvitix.lvcheng.mine.message;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class MessageRequest extends BaseRequest {
    public MessageRequest(String tokenId, String userId, String platform, String version) {
        super(tokenId, userId, platform, version);
    }
}
