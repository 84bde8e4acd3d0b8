/*
 * Adds a source id, a source type and a flag to BaseBean's token, user, platform and version
 * values. All are set once in the constructor and have no getters or setters.
 */
package com.renvitix.lvcheng.bourn.argument;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class CollectData extends BaseBean {

    private String sourceId;
    private String sourceType;
    private String flag;

    public CollectData(String tokenId, String userId, String platform, String version, String sourceId, String sourceType, String flag) {
        super(tokenId, userId, platform, version);
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.flag = flag;
    }
}
