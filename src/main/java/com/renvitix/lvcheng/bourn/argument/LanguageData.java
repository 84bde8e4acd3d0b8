/*
 * Adds a single id to the token, user, platform and version values passed to BaseBean.
 */
package com.renvitix.lvcheng.bourn.argument;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class LanguageData extends BaseBean {
 private String id;
    public LanguageData(String tokenId, String userId, String platform, String version, String id) {
        super(tokenId, userId, platform, version);
        this.id = id;
    }
}
