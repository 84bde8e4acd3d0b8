/*
 * Carries one collected place as plain string properties, each with its own getter and setter and
 * no checks, so any field may be null until it is set. The class does no parsing or validation of
 * its own, so callers must convert any numeric-looking value such as the voice count themselves.
 * toString gives a one-line summary for logging.
 */
package com.renvitix.lvcheng.mine.collect;

public class CollectType {

    private String id;
    private String museumFlag;
    private String sourceType;
    private String placeNameEn;
    /**
     * Kept as text like every other field, so a caller that needs a number must parse it and
     * handle null or non-numeric values.
     */
    private String voiceCount;
    private String userId;
    private String placeName;
    private String imageSmallUrl;

    public String getMuseumFlag() {
        return museumFlag;
    }

    public void setMuseumFlag(String museumFlag) {
        this.museumFlag = museumFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getPlaceNameEn() {
        return placeNameEn;
    }

    public void setPlaceNameEn(String placeNameEn) {
        this.placeNameEn = placeNameEn;
    }

    public String getVoiceCount() {
        return voiceCount;
    }

    public void setVoiceCount(String voiceCount) {
        this.voiceCount = voiceCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getImageSmallUrl() {
        return imageSmallUrl;
    }

    public void setImageSmallUrl(String imageSmallUrl) {
        this.imageSmallUrl = imageSmallUrl;
    }

    /**
     * Lists every field except museumFlag, so two objects differing only in that flag print the
     * same.
     */
    @Override
    public String toString() {
        return "CollectType{" +
                "id='" + id + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", placeNameEn='" + placeNameEn + '\'' +
                ", voiceCount='" + voiceCount + '\'' +
                ", userId='" + userId + '\'' +
                ", placeName='" + placeName + '\'' +
                ", imageSmallUrl='" + imageSmallUrl + '\'' +
                '}';
    }
}
