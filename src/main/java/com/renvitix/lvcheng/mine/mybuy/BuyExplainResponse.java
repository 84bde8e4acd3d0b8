/*
 * One purchased audio guide row, filled from the server JSON with place name, title, voice URL,
 * language, id and image. It also carries playFlag, which the activity sets to mark the row whose
 * track is playing and which the adapter reads to choose the row's icon and colours.
 */
package com.renvitix.lvcheng.mine.mybuy;

import java.io.Serializable;

public class BuyExplainResponse implements Serializable {
    private String placeName,voiceTitle,voiceUrl,voiceLang,id,voiceImg;
    /**
     * Defaults to false, so a newly built row is drawn as stopped.
     */
    private boolean playFlag = false;

    @Override
    public String toString() {
        // voiceImg is not included in this text.
        return "BuyExplainResponse{" +
                "placeName='" + placeName + '\'' +
                ", voiceTitle='" + voiceTitle + '\'' +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", voiceLang='" + voiceLang + '\'' +
                ", id='" + id + '\'' +
                ", playFlag=" + playFlag +
                '}';
    }

    public String getVoiceImg() {
        return voiceImg;
    }

    public void setVoiceImg(String voiceImg) {
        this.voiceImg = voiceImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isPlayFlag() {
        return playFlag;
    }

    public void setPlayFlag(boolean playFlag) {
        this.playFlag = playFlag;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getVoiceTitle() {
        return voiceTitle;
    }

    public void setVoiceTitle(String voiceTitle) {
        this.voiceTitle = voiceTitle;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getVoiceLang() {
        return voiceLang;
    }

    public void setVoiceLang(String voiceLang) {
        this.voiceLang = voiceLang;
    }
}
