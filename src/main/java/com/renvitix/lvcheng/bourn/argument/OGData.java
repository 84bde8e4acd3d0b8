/*
 * Carries a place id and a voice language on top of BaseBean's common values; the constructor's id
 * argument is stored as placeId.
 */
package com.renvitix.lvcheng.bourn.argument;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class OGData extends BaseBean {

    private String placeId;
    private String voiceLang;


    public OGData(String tokenId, String userId, String platform, String version, String id, String voiceLang) {
        super(tokenId, userId, platform, version);
        this.placeId = id;
        this.voiceLang = voiceLang;
    }
}
