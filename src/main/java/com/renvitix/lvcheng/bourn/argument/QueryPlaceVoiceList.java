/*
 * Carries an id and a voice language together with the token, user, platform and version values
 * passed to BaseBean.
 */
package com.renvitix.lvcheng.bourn.argument;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class QueryPlaceVoiceList extends BaseBean {

    private String id;
    private String voiceLang;

    public QueryPlaceVoiceList(String tokenId, String userId, String platform, String version, String id, String voiceLang) {
        super(tokenId, userId, platform, version);
        this.id = id;
        this.voiceLang = voiceLang;
    }
}
