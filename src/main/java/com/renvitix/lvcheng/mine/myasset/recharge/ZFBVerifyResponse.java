/*
 * Holds a single responseStat string read from a reply, with a getter, a setter and a toString
 * that prints it. Being Serializable lets it be passed as an extra.
 */
package com.renvitix.lvcheng.mine.myasset.recharge;

import java.io.Serializable;

public class ZFBVerifyResponse implements Serializable {
    private String responseStat;

    @Override
    public String toString() {
        return "ZFBVerifyResponse{" +
                "responseStat='" + responseStat + '\'' +
                '}';
    }

    public String getResponseStat() {
        return responseStat;
    }

    public void setResponseStat(String responseStat) {
        this.responseStat = responseStat;
    }
}
