/*
 * Carries one place id on top of the token, user, platform and version values handed to BaseBean.
 */
package com.renvitix.lvcheng.bourn.argument;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class PurchasePlaceVoiceResquest extends BaseBean {
    private String placeId;

    public PurchasePlaceVoiceResquest(String tokenId, String userId, String platform, String version, String placeId) {
        super(tokenId, userId, platform, version);
        this.placeId = placeId;
    }
}
