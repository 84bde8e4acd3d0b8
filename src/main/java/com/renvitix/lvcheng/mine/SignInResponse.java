/*
 * Two String fields, liCheng and amount, each with a getter and setter; both stay null until set
 * or filled from parsed data.
 */
package com.renvitix.lvcheng.mine;

//签到请求返回
public class SignInResponse {

    private String liCheng;
    private String amount;



    public String getLiCheng() {
        return liCheng;
    }

    public void setLiCheng(String liCheng) {
        this.liCheng = liCheng;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
