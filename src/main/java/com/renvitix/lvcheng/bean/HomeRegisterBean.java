package com.renvitix.lvcheng.bean;

/**
 * Function: 首页请求
 */
public class HomeRegisterBean extends BaseBean {

    /**
     *  type ： 0-自动 1-手机号 2-邮箱  3-微信 4-QQ 5-Sina
     *  account : 账号/邮箱/电话号  加密方式项目组沟通
     *  password : 密码
     */
    private String account;
    /**
     * password is stored exactly as given. Any hashing or encryption has to be done before this
     * constructor is called.
     */
    private String password;//加密密码

    /**
     *  type ： 0自动登录, 3微信 4-QQ 5-Sina
     *  nickName ：/昵称；
     *  sex ：性别 0-男 1：女
     *  headImg :头像
     *  thirdId : /第三方id
     *  thirdTokenId ：/当令牌过期/没有时候系统自动去申请qq、微信开放平台的
     */
    private String nickName;//昵称
    private String sex;//性别
    private String headUrl;//头像
    private String type;//登录方式
    private String thirdId;//第三方ID
    private String birthday;//生日
    private String thirdTokenId;//令牌

    /**
     * The order of these strings matters because there are thirteen of them in a row, so swapping
     * two of them, for example account and password, will not cause a compile error.
     */
    public HomeRegisterBean(String tokenId, String userId, String platform, String version, String account, String password, String nickName, String sex, String headUrl, String type, String thirdId, String birthday, String thirdTokenId) {
        super(tokenId, userId, platform, version);
        this.account = account;
        this.password = password;
        this.nickName = nickName;
        this.sex = sex;
        this.headUrl = headUrl;
        this.type = type;
        this.thirdId = thirdId;
        this.birthday = birthday;
        this.thirdTokenId = thirdTokenId;
    }
}
