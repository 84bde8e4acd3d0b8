package com.renvitix.lvcheng.mine.myasset;

/**
 * Describe:资产明细 (GET_MyAssetLiCheng / GET_MyAssetGold / GET_MyAssetBUY) 的一条。
 * 积分/金币记录用 amount (带符号的整数文字)、milesDictName 或 rtype (来源说明) 和 createDate；
 * 消费记录用 amount、placeName、payDate 和 flag。
 */
public class MyAssetResponse {
    private String amount;
    private String milesDictName;
    private String rtype;
    private String createDate;
    private String flag;
    private String payDate;
    private String placeName;

    public String getAmount() {
        return amount;
    }

    public String getMilesDictName() {
        return milesDictName;
    }

    public String getRtype() {
        return rtype;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getFlag() {
        return flag;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getPlaceName() {
        return placeName;
    }
}
