/*
 * Holder for one language option of a place's voice content: name, code, count, size and version
 * as strings, plus three boolean flags for selection, version update and download need, all false
 * on a new instance.
 */
package com.renvitix.lvcheng.bourn.bean;

public class LanguageBean {
    private String voiceLang;
    private String voiceLangCode;
    /**
     * voiceNum and voiceSize are plain text with no unit or number format enforced here.
     */
    private String voiceNum;
    private String voiceSize;
    private String voiceVersion;
    private String placeId;
    /**
     * The three flags use get-prefixed getters (getChoose, getUpdata, getDownload) rather than
     * is-prefixed ones, and nothing here ties them together, so any combination of true and false
     * can be stored.
     */
    private boolean choose;//是否被选中
    private boolean updata;//更新版本
    private boolean download;//是否需要下载

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getVoiceLang() {
        return voiceLang;
    }

    public void setVoiceLang(String voiceLang) {
        this.voiceLang = voiceLang;
    }

    public String getVoiceVersion() {
        return voiceVersion;
    }

    public void setVoiceVersion(String voiceVersion) {
        this.voiceVersion = voiceVersion;
    }

    public String getVoiceLangCode() {
        return voiceLangCode;
    }

    public void setVoiceLangCode(String voiceLangCode) {
        this.voiceLangCode = voiceLangCode;
    }

    public String getVoiceNum() {
        return voiceNum;
    }

    public void setVoiceNum(String voiceNum) {
        this.voiceNum = voiceNum;
    }

    public String getVoiceSize() {
        return voiceSize;
    }

    public void setVoiceSize(String voiceSize) {
        this.voiceSize = voiceSize;
    }

    public boolean getChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean getUpdata() {
        return updata;
    }

    public void setUpdata(boolean updata) {
        this.updata = updata;
    }

    public boolean getDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}
