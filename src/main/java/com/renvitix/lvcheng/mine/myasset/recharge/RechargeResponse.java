/*
 * Holds one recharge package from the list reply: id, price, description, product id and gold
 * amount, all strings, plus a local selection flag. It is Serializable so the chosen package can
 * travel to PayActivity as an Intent extra.
 */
package com.renvitix.lvcheng.mine.myasset.recharge;

import java.io.Serializable;

/**
 * 充值列表数据
 */
public class RechargeResponse implements Serializable {
    private String id;
    private String amount;
    private String gdesc;
    private String productId;
    private String goldNum; //金币数量
    /**
     * Starts false and is changed only through setSelect. It decides the row's check mark and the
     * result of getSelectGold.
     */
    private boolean IsSelect = false;

    @Override
    public String toString() {
        return "RechargeResponse{" +
                "id='" + id + '\'' +
                ", amount='" + amount + '\'' +
                ", gdesc='" + gdesc + '\'' +
                ", productId='" + productId + '\'' +
                ", goldNum='" + goldNum + '\'' +
                '}';
    }

    public boolean isSelect() {
        return IsSelect;
    }

    public void setSelect(boolean select) {
        IsSelect = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGdesc() {
        return gdesc;
    }

    public void setGdesc(String gdesc) {
        this.gdesc = gdesc;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(String goldNum) {
        this.goldNum = goldNum;
    }
}
