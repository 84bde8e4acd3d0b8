/*
 * Request body that carries an account, a third-party token, a third-party id and a password on
 * top of the base request fields.
 */
package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.global.AppConstant;

public class AccreditBean extends BaseBean {
    public String type;
    public String account;
    /**
     * 第三方token
     */
    public String thirdTokenId;
    public String thirdId;
    public String password;

    public AccreditBean(String tokenId, String userId, String type, String account, String thirdTokenId, String thirdId, String password) {
        // The platform is fixed to "1" and the version comes from the app constant, so callers
        // pass only the token, the user and the account fields.
        super(tokenId,userId,"1", AppConstant.AppPublic.VERSION);
        this.type = type;
        this.account = account;
        this.thirdTokenId = thirdTokenId;
        this.thirdId = thirdId;
        this.password = password;
    }

}
