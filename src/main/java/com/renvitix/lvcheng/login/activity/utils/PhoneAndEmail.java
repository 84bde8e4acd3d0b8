/*
 * Format checks for login accounts. Both methods trim the input before testing it.
 */
package com.renvitix.lvcheng.login.activity.utils;

import android.text.TextUtils;

import com.renvitix.lvcheng.common.utils.CommonUtils;

import java.util.regex.Pattern;

/**
 * Describe:手机号、邮箱格式校验
 */
public class PhoneAndEmail {
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        return EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 手机号: 1开头的11位数字
     */
    public static boolean isMobile(String mobile) {
        return CommonUtils.isMobileNO(mobile == null ? null : mobile.trim());
    }
}
