/*
 * Serializable share response holding the miles count as a String, exposed through a plain getter
 * and setter.
 */
package com.renvitix.lvcheng.share;

import java.io.Serializable;

/**
 * 分享应答
 */

public class AddMilesRecordResponse implements Serializable{
    /**
     * 里程数
     */
    private String milesNum;

    public String getMilesNum() {
        return milesNum;
    }

    public void setMilesNum(String milesNum) {
        this.milesNum = milesNum;
    }
}
