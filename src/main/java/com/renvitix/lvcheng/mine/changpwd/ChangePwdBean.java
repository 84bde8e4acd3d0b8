/*
 * Builds the password-change request sent by ChangPasswordActivity, passing a token from
 * Repository, the user id and two fixed strings to BaseBean.
 */
package com.renvitix.lvcheng.mine.changpwd;

import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.bourn.bean.BaseBean;
import com.renvitix.lvcheng.repository.Repository;

public class ChangePwdBean extends BaseBean {

    public String type;
    public String password;

    /**
     * password is stored exactly as passed; the activity hands in an MD5 digest.
     */
    public ChangePwdBean(String userId,String password) {
        super(Repository.getTokenId(MyApplication.getAppContent()),userId,"1","2.0.3");
        this.password = password;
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
