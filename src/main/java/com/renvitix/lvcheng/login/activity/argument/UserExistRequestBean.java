/*
 * Packs a type and an account, plus the four values passed to BaseBean, as the arguments of a
 * request; neither field has an accessor in this class.
 */
package com.renvitix.lvcheng.login.activity.argument;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class UserExistRequestBean extends BaseBean {
    private String type;
    private String account;

    public UserExistRequestBean(String tokenId, String userId, String platform, String version, String type, String account) {
        super(tokenId, userId, platform, version);
        this.type = type;
        this.account = account;
    }
}
