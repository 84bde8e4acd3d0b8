/*
 * Registration request bean: a login type code, an account and a password added to the four shared
 * BaseBean fields and passed straight through the constructor.
 */
package com.renvitix.lvcheng.bean;

/**
 * Function: 注册请求实体类
 */
public class RegisterBean extends BaseBean {

    /**
     * type ： 0-自动 1-手机号 2-邮箱  3-微信 4-QQ 5-Sina
     * account : 账号/邮箱/电话号  加密方式项目组沟通
     * password : 密码
     */
    public String type;
    /**
     * Public fields, so callers can still reassign them after construction.
     */
    public String account;
    public String password;

    public RegisterBean(String tokenId, String userId, String platform, String version, String type, String account, String password) {
        super(tokenId, userId, platform, version);
        this.type = type;
        this.account = account;
        this.password = password;
    }

    /**
     * Output covers only the three own fields; the inherited token, user, platform and version
     * values are not included.
     */
    @Override
    public String toString() {
        return "RegisterBean{" +
                "type='" + type + '\'' +
                ", account='" + account + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
