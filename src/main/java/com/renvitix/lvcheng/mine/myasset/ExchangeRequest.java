/*
 * Exchange request body: the base token, user id, platform and version fields plus an amount
 * passed as a string.
 */
package com.renvitix.lvcheng.mine.myasset;

import com.renvitix.lvcheng.common.base.BaseRequest;

public class ExchangeRequest extends BaseRequest {
    private String amount;

    public ExchangeRequest(String tokenId, String userId, String platForm, String version, String amount) {
        super(tokenId, userId, platForm, version);
        this.amount = amount;


    }


}
