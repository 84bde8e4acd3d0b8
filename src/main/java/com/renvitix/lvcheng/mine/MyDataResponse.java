/*
 * Carries a user's account and profile data as plain String fields, each with a getter and setter,
 * so a JSON parser or Java serialization can fill and copy it. Every value, counts and flags
 * included, is kept as text, so callers must parse or compare strings themselves.
 */
package com.renvitix.lvcheng.mine;

import java.io.Serializable;

/**
 * Being Serializable lets an instance go into an Intent or Bundle. No serialVersionUID is
 * declared, so Java computes one from the class shape.
 */
public class MyDataResponse implements Serializable {

    /**
     * Counts arrive as strings and must be parsed before any arithmetic. A field missing from the
     * source stays null.
     */
    private String footCount;
    private String trackCount;
    private String gold;
    private String liCheng;
    /**
     * isSign and the other flag fields are strings as well, so checks must compare text rather
     * than booleans.
     */
    private String isSign;
    private String ucode;
    private String amount;
    private String isFirstBuy;
    private String headUrl;
    private String headUrl240;
    private String isTravelExpert;
    private String travelExpertStatus;
    private String userProfileImg;

    /**
     * Prints only the first five fields; ucode, amount, the head image URLs and the expert fields
     * never appear in logs.
     */
    @Override
    public String toString() {
        return "MyDataResponse{" +
                "footCount='" + footCount + '\'' +
                ", trackCount='" + trackCount + '\'' +
                ", gold='" + gold + '\'' +
                ", liCheng='" + liCheng + '\'' +
                ", isSign='" + isSign + '\'' +
                '}';
    }

    public String getUcode() {
        return ucode;
    }

    public void setUcode(String ucode) {
        this.ucode = ucode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIsFirstBuy() {
        return isFirstBuy;
    }

    public void setIsFirstBuy(String isFirstBuy) {
        this.isFirstBuy = isFirstBuy;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHeadUrl240() {
        return headUrl240;
    }

    public void setHeadUrl240(String headUrl240) {
        this.headUrl240 = headUrl240;
    }

    public String getIsTravelExpert() {
        return isTravelExpert;
    }

    public void setIsTravelExpert(String isTravelExpert) {
        this.isTravelExpert = isTravelExpert;
    }

    public String getTravelExpertStatus() {
        return travelExpertStatus;
    }

    public void setTravelExpertStatus(String travelExpertStatus) {
        this.travelExpertStatus = travelExpertStatus;
    }

    public String getUserProfileImg() {
        return userProfileImg;
    }

    public void setUserProfileImg(String userProfileImg) {
        this.userProfileImg = userProfileImg;
    }

    public String getFootCount() {
        return footCount;
    }

    public void setFootCount(String footCount) {
        this.footCount = footCount;
    }

    public String getTrackCount() {
        return trackCount;
    }

    public void setTrackCount(String trackCount) {
        this.trackCount = trackCount;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getLiCheng() {
        return liCheng;
    }

    public void setLiCheng(String liCheng) {
        this.liCheng = liCheng;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }
}
