/*
 * Distinct integer codes, 999 down to 996, that tell Handler messages apart.
 */
package com.renvitix.lvcheng.global;

/**
 * Description:HandlerMessage 的全局变量 code值
 */

public interface HandlerNum {

    int REGISTER_PHONE_TIME = 999;
    int REGISTER_EMAIL_TIME = 998;
    int FORGET_SUBMIT_PHONE = 997;
    int FORGET_SUBMIT_EMAIL = 996;
}
