/*
 * Builds a request that stores the mid argument as its id, plus the token, user, platform and
 * version passed up to BaseBean.
 */
package com.renvitix.lvcheng.bourn.argument;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class AdTextRequest extends BaseBean {
     private String id;

    public AdTextRequest(String tokenId, String userId, String platform, String version, String mid) {
        super(tokenId, userId, platform, version);
        this.id = mid;
    }
}
