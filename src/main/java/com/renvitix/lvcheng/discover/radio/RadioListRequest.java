/*
 * Request body for the radio list: the base request fields plus the city id, sent as the field
 * "id".
 */
package com.renvitix.lvcheng.discover.radio;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class RadioListRequest extends BaseRequest{

    private String id;

    public RadioListRequest(String token_id, String user_id, String channel, String productVersion, String cityId) {
        super(token_id, user_id, channel, productVersion);
        this.id = cityId;
    }
}
