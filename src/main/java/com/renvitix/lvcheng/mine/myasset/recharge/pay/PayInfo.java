/*
 * Plain holder for a public result string and a public token string.
 */
package com.renvitix.lvcheng.mine.myasset.recharge.pay;

public class PayInfo {
    /* 充值部分 */
    public String result;
    public String token;


}
