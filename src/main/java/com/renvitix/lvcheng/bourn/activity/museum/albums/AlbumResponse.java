/*
 * Serializable data holder for an album: an id, a title and a list of exhibits, where each exhibit
 * carries its voice text, image and a list of audio entries. The nested classes implement
 * Serializable themselves because Java serialization of the outer object also writes every element
 * of exhibitsList and langList. All content fields are Strings with plain getters and setters. The
 * one exception is LangBean's boolean choose flag, which is selection state kept next to the data
 * rather than content.
 */
package com.renvitix.lvcheng.bourn.activity.museum.albums;

import java.io.Serializable;
import java.util.List;

/**
 * Fields start null and nothing here validates or defaults them, so a caller reading title or
 * exhibitsList must handle null when the source omitted them.
 */
public class AlbumResponse  implements Serializable{

    private String id;
    private String title;
    private List<ExhibitsBean> exhibitsList;

    @Override
    public String toString() {
        // Printing exhibitsList calls each ExhibitsBean's toString, which in turn prints its
        // LangBean entries, so one call dumps the whole tree.
        return "AlbumResponse{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", exhibitsList=" + exhibitsList +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, so adding to or clearing it changes this response directly.
     */
    public List<ExhibitsBean> getExhibitsList() {
        return exhibitsList;
    }

    public void setExhibitsList(List<ExhibitsBean> exhibitsList) {
        this.exhibitsList = exhibitsList;
    }

    /**
     * One exhibit inside an album; its LangBean entries are held in langList and are serialized
     * along with the response.
     */
    public static class ExhibitsBean implements Serializable{

        private String voiceCode;
        private String voiceTitle;
        private String image;
        private String voiceContent;
        private List<LangBean> langList;

        @Override
        public String toString() {
            return "ExhibitsBean{" +
                    "voiceCode='" + voiceCode + '\'' +
                    ", voiceTitle='" + voiceTitle + '\'' +
                    ", image='" + image + '\'' +
                    ", voiceContent='" + voiceContent + '\'' +
                    ", langList=" + langList +
                    '}';
        }

        public String getVoiceCode() {
            return voiceCode;
        }

        public void setVoiceCode(String voiceCode) {
            this.voiceCode = voiceCode;
        }

        public String getVoiceTitle() {
            return voiceTitle;
        }

        public void setVoiceTitle(String voiceTitle) {
            this.voiceTitle = voiceTitle;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getVoiceContent() {
            return voiceContent;
        }

        public void setVoiceContent(String voiceContent) {
            this.voiceContent = voiceContent;
        }

        public List<LangBean> getLangList() {
            return langList;
        }

        /**
         * Stores the caller's list reference, so later changes the caller makes to that list show
         * up here too.
         */
        public void setLangList(List<LangBean> langList) {
            this.langList = langList;
        }

    }

    /**
     * One language version of an exhibit's audio; Serializable so it can be passed along with its
     * ExhibitsBean.
     */
    public static class LangBean implements Serializable{

        private String id;
        private String langCode;
        private String voiceUrl;
        /**
         * Length, size and play count are kept as Strings with no format check, so any arithmetic
         * on them needs parsing by the caller, which must cope with null or non-numeric text.
         */
        private String voiceLength;
        private String voiceSize;
        private String playNum;
        private String voiceLang;
        /**
         * The payment flag is a String, not a boolean, and its accepted values are not checked
         * here.
         */
        private String isPay;
        /**
         * Defaults to false and is not transient, so the selection travels with the object when it
         * is serialized.
         */
        private boolean choose;    //是否选中了

        public String getIsPay() {
            return isPay;
        }

        public void setIsPay(String isPay) {
            this.isPay = isPay;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        @Override
        public String toString() {
            // Leaves out isPay and choose, so the log output of an entry shows neither its payment
            // flag nor its selection.
            return "LangBean{" +
                    "id='" + id + '\'' +
                    ", langCode='" + langCode + '\'' +
                    ", voiceUrl='" + voiceUrl + '\'' +
                    ", voiceLength='" + voiceLength + '\'' +
                    ", voiceSize='" + voiceSize + '\'' +
                    ", playNum='" + playNum + '\'' +
                    ", voiceLang='" + voiceLang + '\'' +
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

        public String getLangCode() {
            return langCode;
        }

        public void setLangCode(String langCode) {
            this.langCode = langCode;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public String getVoiceLength() {
            return voiceLength;
        }

        public void setVoiceLength(String voiceLength) {
            this.voiceLength = voiceLength;
        }

        public String getVoiceSize() {
            return voiceSize;
        }

        public void setVoiceSize(String voiceSize) {
            this.voiceSize = voiceSize;
        }

        public String getVoiceLang() {
            return voiceLang;
        }

        public void setVoiceLang(String voiceLang) {
            this.voiceLang = voiceLang;
        }

    }
}
