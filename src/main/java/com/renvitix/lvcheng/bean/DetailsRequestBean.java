/*
 * Adds an id to the common request fields. Its BaseBean comes from the bourn.bean package rather
 * than the same-package BaseBean used by AccreditBean and ChangePwdBean, and the platform and
 * version are passed in by the caller instead of being fixed.
 */
package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class DetailsRequestBean extends BaseBean {
    public String id;

    public DetailsRequestBean(String tokenId, String userId, String platform, String version, String id) {
        super(tokenId, userId, platform, version);
        this.id = id;
    }
}
