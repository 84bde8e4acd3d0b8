/*
 * Request bean for third-party registration: a platform type code, an account, a third-party ID
 * and token, and a password added to the shared BaseBean fields.
 */
package com.renvitix.lvcheng.bean;

/**
 * Function: 第三方注册请求实体类
 */
public class ThirdRequestBean extends BaseBean {


    private String type;//type ： 3-微信 4-QQ 5-Sina
    private String account;//微信id，qq号，sina账号
    private String thirdId;//第三方id
    private String thirdTokenId;//第三方令牌
    private String password;//申请密码

    /**
     * Argument order differs from field order: password comes before thirdId and thirdTokenId, so
     * callers must pass it in that position or the values land in the wrong fields.
     */
    public ThirdRequestBean(String tokenId, String userId, String platform, String version, String type, String account, String password, String thirdId, String thirdTokenId) {
        super(tokenId, userId, platform, version);
        this.type = type;
        this.account = account;
        this.thirdId = thirdId;
        this.thirdTokenId = thirdTokenId;
        this.password = password;
    }

    /**
     * Prints all five own fields in declaration order; the inherited token, user, platform and
     * version values are not included.
     */
    @Override
    public String toString() {
        return "ThirdRequestBean{" +
                "type='" + type + '\'' +
                ", account='" + account + '\'' +
                ", thirdId='" + thirdId + '\'' +
                ", thirdTokenId='" + thirdTokenId + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
