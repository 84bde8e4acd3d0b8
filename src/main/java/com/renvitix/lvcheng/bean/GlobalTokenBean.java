/*
 * Carries only the four fields that the BaseBean constructor takes.
 */
package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class GlobalTokenBean extends BaseBean{

    /**
     * Arguments arrive as userId, version, platform, tokenId and are reordered for super.
     */
    public GlobalTokenBean(String userId, String version, String platform, String tokenId) {
        super(tokenId, userId, platform, version);
    }
}
