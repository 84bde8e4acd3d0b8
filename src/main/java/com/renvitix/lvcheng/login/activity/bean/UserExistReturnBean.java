/*
 * Reply of the account-exists check. Only its nested data type is declared, holding the isExist
 * flag as a string.
 */
package com.renvitix.lvcheng.login.activity.bean;

/**
 * Describe:账号是否已存在(isAccountExist)的返回
 */
public class UserExistReturnBean {

    public static class DataBean {
        /** "1" 已存在, "0" 不存在 */
        private String isExist;

        public String getIsExist() {
            return isExist;
        }
    }
}
