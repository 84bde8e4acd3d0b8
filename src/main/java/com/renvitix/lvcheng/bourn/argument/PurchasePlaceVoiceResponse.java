/*
 * Mutable Serializable holder for four string values (voiceNum, payVoiceNum, placeName and price),
 * read and written only through plain getters and setters.
 */
package com.renvitix.lvcheng.bourn.argument;

import java.io.Serializable;

public class PurchasePlaceVoiceResponse implements Serializable {

    private String voiceNum;
    private String payVoiceNum;
    private String placeName;
    private String price;

    /**
     * Quotes each of the four fields, and a field that was never set prints as 'null'. For
     * example, only voiceNum "3" set gives voiceNum='3', payVoiceNum='null', placeName='null',
     * price='null'.
     */
    @Override
    public String toString() {
        return "PurchasePlaceVoiceResponse{" +
                "voiceNum='" + voiceNum + '\'' +
                ", payVoiceNum='" + payVoiceNum + '\'' +
                ", placeName='" + placeName + '\'' +
                ", price='" + price + '\'' +
                '}';
    }

    public String getVoiceNum() {
        return voiceNum;
    }

    public void setVoiceNum(String voiceNum) {
        this.voiceNum = voiceNum;
    }

    public String getPayVoiceNum() {
        return payVoiceNum;
    }

    public void setPayVoiceNum(String payVoiceNum) {
        this.payVoiceNum = payVoiceNum;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
