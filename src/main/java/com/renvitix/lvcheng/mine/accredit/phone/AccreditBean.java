/*
 * Request body for binding an account to the logged-in user. The constructor fills the BaseBean
 * fields with the fixed "1" and "2.0.3", the same values the activity's other requests send.
 */
package com.renvitix.lvcheng.mine.accredit.phone;

import com.renvitix.lvcheng.bourn.bean.BaseBean;

/**
 * description：绑定手机号
 */

public class AccreditBean extends BaseBean {
    public String type;
    public String account;
    public String thirdTokenId;
    public String thirdId;
    public String password;

    public AccreditBean(String tokenId, String userId, String type, String account, String thirdTokenId, String thirdId,String password) {
        super(tokenId, userId, "1", "2.0.3");
        this.type = type;
        this.account = account;
        this.thirdTokenId = thirdTokenId;
        this.thirdId = thirdId;
        this.password=password;
    }

}
