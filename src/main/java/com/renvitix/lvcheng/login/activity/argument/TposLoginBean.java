/*
 * Bundles the arguments of a login request: the four BaseBean values plus seven Strings for
 * profile data, loginWay, account, password and thirdToken.
 */
package com.renvitix.lvcheng.login.activity.argument;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

public class TposLoginBean extends BaseBean {

    private String nickName;
    private String sex;
    private String headImg;
    private String loginWay;
    private String account;
    private String password;
    private String thirdToken;


    /**
     * Each field is assigned once here and has no setter in this class, so the object keeps these
     * values for its whole life.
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
