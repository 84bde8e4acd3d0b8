/*
 * Request body for a password change, built from a user id and a password, with the token read
 * from the application's static tokenId at the moment of construction.
 */
package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.global.AppConstant;
import com.renvitix.lvcheng.global.LvChengApplication;

public class ChangePwdBean extends BaseBean {
    public String type;
    public String password;

    public ChangePwdBean(String userId,String password){
        // The platform is fixed to "1"; type is not assigned in this constructor, so it stays null
        // unless a caller sets it later.
        super(LvChengApplication.tokenId,userId,"1",AppConstant.AppPublic.VERSION);
        this.password= password;

    }

    @Override
    public String toString() {
        return "ChangePwdBean{" +
                "type='" + type + '\'' +
                ", userId='" + userId + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
