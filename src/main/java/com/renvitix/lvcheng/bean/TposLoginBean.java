/*
 * Login request bean for the server: nickname, sex, avatar URL, a login-way code, account,
 * password and third-party token added to the four shared BaseBean fields.
 */
package com.renvitix.lvcheng.bean;

/**
 * Function: Tpos登录注册服务器
 */
public class TposLoginBean extends BaseBean {

    private String nickName;//昵称
    private String sex;//性别 0-男 1：女
    private String headImg;//图片的在远程服务器上的html
    //0自动登录, 1-手机号 2-邮箱,3微信 4-QQ 5-Sina
    private String loginWay;//登录方式（对应第三方）
    private String account;//绑定邮箱、手机号、第三方id
    private String password;//密码
    private String thirdToken;//第三方令牌

    /**
     * Eleven String parameters are taken by position, so swapping two of them still compiles; keep
     * the order nickName, sex, headImg, loginWay, account, password, thirdToken.
     */
    public TposLoginBean(String tokenId, String userId, String platform, String version, String nickName, String sex, String headImg, String loginWay, String account, String password, String thirdToken) {
        super(tokenId, userId, platform, version);
        this.nickName = nickName;
        this.sex = sex;
        this.headImg = headImg;
        this.loginWay = loginWay;
        this.account = account;
        this.password = password;
        this.thirdToken = thirdToken;
    }
}
