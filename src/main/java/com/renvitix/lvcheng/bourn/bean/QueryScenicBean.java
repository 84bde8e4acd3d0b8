/*
 * Holds the result of a place query as a status pair and a list of place summaries. Unlike
 * PlaceDescBean, data here is a List, so an empty result may arrive as an empty list or as null,
 * and callers should handle both. Every member is a plain accessor with no logic and no toString.
 */
package com.renvitix.lvcheng.bourn.bean;

import java.util.List;

public class QueryScenicBean {

    /**
     * Its own ResponseStatBean type, field for field like PlaceDescBean's but a distinct class
     * without a toString, so values of the two types cannot be assigned to each other.
     */
    private ResponseStatBean responseStat;
    private List<DataBean> data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public void setResponseStat(ResponseStatBean responseStat) {
        this.responseStat = responseStat;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class ResponseStatBean {

        private String message;
        private String code;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Summary of one place. Some names differ from PlaceDescBean.DataBean, for example
     * imageSmallUrl here versus imgSmallUrl there, so code copying between the two must map such
     * fields by hand.
     */
    public static class DataBean {

        private String placeDesc;
        /**
         * voiceNum, playNum, collectNum and distance are strings; sorting places by any of them
         * needs numeric parsing, since as text "9" sorts after "10".
         */
        private String voiceNum;
        /**
         * museumFlag, isVoicePlace and isCollect are text flags, not booleans.
         */
        private String museumFlag;
        private String isVoicePlace;
        private String id;
        /**
         * English name kept alongside placeName; either reads null until set.
         */
        private String placeNameEn;
        private String distance;
        private String playNum;
        private String placeName;
        private String isCollect;
        private String imageSmallUrl;
        private String collectNum;

        public String getPlaceDesc() {
            return placeDesc;
        }

        public void setPlaceDesc(String placeDesc) {
            this.placeDesc = placeDesc;
        }

        public String getVoiceNum() {
            return voiceNum;
        }

        public void setVoiceNum(String voiceNum) {
            this.voiceNum = voiceNum;
        }

        public String getMuseumFlag() {
            return museumFlag;
        }

        public void setMuseumFlag(String museumFlag) {
            this.museumFlag = museumFlag;
        }

        public String getIsVoicePlace() {
            return isVoicePlace;
        }

        public void setIsVoicePlace(String isVoicePlace) {
            this.isVoicePlace = isVoicePlace;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlaceNameEn() {
            return placeNameEn;
        }

        public void setPlaceNameEn(String placeNameEn) {
            this.placeNameEn = placeNameEn;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getPlayNum() {
            return playNum;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }

        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getImageSmallUrl() {
            return imageSmallUrl;
        }

        public void setImageSmallUrl(String imageSmallUrl) {
            this.imageSmallUrl = imageSmallUrl;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }
    }
}
