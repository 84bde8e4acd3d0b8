/*
 * Holds the details of one radio item as the server returns them, with a getter and setter for
 * each field and a toString for logging. It is Serializable, so an instance can be passed through
 * an Intent or Bundle.
 */
package com.renvitix.lvcheng.discover.radio.details;

import java.io.Serializable;

public class RadioDetailsResponse implements Serializable {

    /**
     * Every field here is a String, including the voice length and play count, so any numeric use
     * needs parsing by the caller first.
     */
    private String id;

    private String fmTitle;

    private String fmSubTitle;

    /**
     * 封面图
     */
    private String fmSmallImage;

    /**
     * 描述
     */
    private String fmDesc;

    /**
     * 音频
     */
    private String fmVoice;

    /**
     * 音频时长
     */
    private String fmVoiceLength;

    /**
     * 收听次数
     */
    private String playNum;

    /**
     * Wraps each value in single quotes. A null field prints as 'null' inside the quotes, so in
     * log output it cannot be told apart from the literal text null.
     */
    @Override
    public String toString() {
        return "RadioDetailsResponse{" +
                "id='" + id + '\'' +
                ", fmTitle='" + fmTitle + '\'' +
                ", fmSubTitle='" + fmSubTitle + '\'' +
                ", fmSmallImage='" + fmSmallImage + '\'' +
                ", fmDesc='" + fmDesc + '\'' +
                ", fmVoice='" + fmVoice + '\'' +
                ", fmVoiceLength='" + fmVoiceLength + '\'' +
                ", playNum='" + playNum + '\'' +
                '}';
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFmTitle() {
        return fmTitle;
    }

    public void setFmTitle(String fmTitle) {
        this.fmTitle = fmTitle;
    }

    public String getFmSubTitle() {
        return fmSubTitle;
    }

    public void setFmSubTitle(String fmSubTitle) {
        this.fmSubTitle = fmSubTitle;
    }

    public String getFmSmallImage() {
        return fmSmallImage;
    }

    public void setFmSmallImage(String fmSmallImage) {
        this.fmSmallImage = fmSmallImage;
    }

    public String getFmDesc() {
        return fmDesc;
    }

    public void setFmDesc(String fmDesc) {
        this.fmDesc = fmDesc;
    }

    public String getFmVoice() {
        return fmVoice;
    }

    public void setFmVoice(String fmVoice) {
        this.fmVoice = fmVoice;
    }

    public String getFmVoiceLength() {
        return fmVoiceLength;
    }

    public void setFmVoiceLength(String fmVoiceLength) {
        this.fmVoiceLength = fmVoiceLength;
    }
}
