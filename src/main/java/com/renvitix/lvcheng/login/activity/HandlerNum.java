/*
 * Handler message codes; the forgot-password screen uses the two FORGET values for its countdown
 * ticks.
 */
package com.renvitix.lvcheng.login.activity;

public interface HandlerNum {
    int REGISTER_PHONE_TIME = 999;
    int REGISTER_EMAIL_TIME = 998;
    int  FORGET_SUBMIT_PHONE = 997;
    int  FORGET_SUBMIT_EMAIL = 996;
}
