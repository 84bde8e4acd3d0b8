/*
 * Request bean asking whether an account exists, sending a type code and the account beside the
 * shared token, user, platform and version fields.
 */
package com.renvitix.lvcheng.bean;

public class UserExistRequestBean extends BaseBean {

    private String type;//type ： 1-手机号 2-邮箱 3-微信 4-QQ
    private String account;//账号/邮箱/电话号

    public UserExistRequestBean(String tokenId, String userId, String platform, String version, String type, String account) {
        super(tokenId, userId, platform, version);
        this.type = type;
        this.account = account;
    }
}
