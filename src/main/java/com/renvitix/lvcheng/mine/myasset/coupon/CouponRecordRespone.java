/*
 * Holds one coupon exchange record parsed from the record-list reply in CouponListActivity.
 * CouponListAdapter shows useTime, codeNo and placeName; codeType is carried and printed by
 * toString but not displayed. The class is visible only inside this package. Being Serializable,
 * records can also be put into Intent extras or Bundles.
 */
package com.renvitix.lvcheng.mine.myasset.coupon;

import java.io.Serializable;

/**
 * Descprition：兑换记录返回实体
 */
 class CouponRecordRespone implements Serializable{
    private String codeNo;  //券号
    private String codeType; //兑换券类型
    /**
     * Shown as-is in the row's time view; no date parsing happens here.
     */
    private String useTime;

    private String placeName;//兑换区域

    @Override
    public String toString() {
        return "CouponRecordRespone{" +
                "codeNo='" + codeNo + '\'' +
                ", codeType='" + codeType + '\'' +
                ", useTime='" + useTime + '\'' +
                ", placeName='" + placeName + '\'' +
                '}';
    }

    public String getCodeNo() {
        return codeNo;
    }

    public void setCodeNo(String codeNo) {
        this.codeNo = codeNo;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }
}
