/*
 * Request body carrying a single id alongside BaseBean's token, user, platform and version, all
 * set once in the constructor.
 */
package com.renvitix.lvcheng.track;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class UsetFootDeleteRequestBean extends BaseBean {
    private String id;

    public UsetFootDeleteRequestBean(String tokenId, String userId, String platform, String version, String mId) {
        super(tokenId, userId, platform, version);
        id = mId;
    }
}
