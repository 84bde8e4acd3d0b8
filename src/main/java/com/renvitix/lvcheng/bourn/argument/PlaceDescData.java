/*
 * Holds a place id and a voice language with BaseBean's common values. Unlike the sibling
 * requests, the constructor takes id and voiceLang first, before tokenId.
 */
package com.renvitix.lvcheng.bourn.argument;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class PlaceDescData extends BaseBean {

    private String id;
    private String voiceLang;

    public PlaceDescData(String id, String voiceLang, String tokenId, String userId, String platform, String version) {
        super(tokenId, userId, platform, version);
        this.id = id;
        this.voiceLang = voiceLang;
    }
}
