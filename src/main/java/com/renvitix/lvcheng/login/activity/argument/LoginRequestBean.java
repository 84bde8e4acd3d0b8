/*
 * Request body for sending a verification code: the account type and account, plus the token,
 * user, platform and version values passed up to BaseBean.
 */
package com.renvitix.lvcheng.login.activity.argument;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

/**
 * Describe:发送验证码(sendValidateCode)的请求: 账号类型(phone/email)和账号
 */
public class LoginRequestBean extends BaseBean {
    private String type;
    private String account;

    public LoginRequestBean(String type, String account, String tokenId, String userId, String platform, String version) {
        super(tokenId, userId, platform, version);
        this.type = type;
        this.account = account;
    }
}
