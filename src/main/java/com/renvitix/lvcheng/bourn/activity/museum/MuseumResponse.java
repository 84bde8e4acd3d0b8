/*
 * Models the museum home data: the museum's id, names, picture, coordinates and purchase flags,
 * with nested lists of guide voices, albums and tips. Coordinates and flags are all strings, so
 * callers parse or compare text. Only pay and the ExhibitsBean fields have setters; every other
 * field can be set only through reflection.
 */
package com.renvitix.lvcheng.bourn.activity.museum;

import java.util.List;

/**
 * Describe:博物馆首页数据 (Get_MuseumList)：博物馆本身、讲解语音 (每条按方言分语种)、专辑和贴士。
 * pay/lock 为 "1" 表示已购买或已解锁。展品列表 (Get_ExhitisList) 的条目是 {@link ExhibitsBean}。
 */
public class MuseumResponse {
    private String id;
    private String placeName;
    private String subName;
    private String titleImg;
    /**
     * Latitude and longitude are strings, and Double.parseDouble throws on null or blank input, so
     * check them before placing the museum on a map.
     */
    private String lat;
    private String lng;
    /**
     * setPay changes this flag in place, so a caller can record a purchase without fetching the
     * data again; lock has no setter.
     */
    private String pay;
    private String lock;
    /**
     * Null when the reply lacks the key. Each list getter returns the field itself, not a copy.
     */
    private List<VoiceBean> voiceList;
    private List<AlbumsBean> albumsList;
    private List<TipsBean> tipsList;

    public String getId() {
        return id;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getSubName() {
        return subName;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getLock() {
        return lock;
    }

    public List<VoiceBean> getVoiceList() {
        return voiceList;
    }

    public List<AlbumsBean> getAlbumsList() {
        return albumsList;
    }

    public List<TipsBean> getTipsList() {
        return tipsList;
    }

    /**
     * 一条讲解：标题、配图，以及各方言版本 langList。
     */
    public static class VoiceBean {
        private String voiceTitle;
        private String image;
        /**
         * A voice can have several language versions; if langList is null or empty, there is no
         * URL to play.
         */
        private List<LangBean> langList;

        public String getVoiceTitle() {
            return voiceTitle;
        }

        public String getImage() {
            return image;
        }

        public List<LangBean> getLangList() {
            return langList;
        }

        /**
         * 讲解的一个方言版本：langCode 为方言代码，voiceLang 为方言名称，时长和播放次数都是字符串。
         */
        public static class LangBean {
            private String id;
            private String langCode;
            private String voiceLang;
            private String voiceUrl;
            /**
             * Length and play count are strings, so summing or sorting them needs parsing; in
             * string order "100" comes before "20".
             */
            private String voiceLength;
            private String playNum;

            public String getId() {
                return id;
            }

            public String getLangCode() {
                return langCode;
            }

            public String getVoiceLang() {
                return voiceLang;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public String getVoiceLength() {
                return voiceLength;
            }

            public String getPlayNum() {
                return playNum;
            }
        }
    }

    /**
     * 一个专辑 (展厅)。
     */
    public static class AlbumsBean {
        private String id;
        private String title;
        private String image;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * 网格里的一项：type "0" 为专辑 (code 是专辑 id)，"1" 为展品 (code 是展品编号)。
     */
    public static class ExhibitsBean {
        /**
         * Unlike the other nested types, ExhibitsBean has a setter for every field, so items can
         * be built in code as well as parsed.
         */
        private String type;
        private String code;
        private String title;
        private String image;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * 一条贴士；isTraffic 标记交通贴士。
     */
    public static class TipsBean {
        private String id;
        private String title;
        private String tipContent;
        /**
         * Kept as a raw string; this class does not turn it into a boolean.
         */
        private String isTraffic;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTipContent() {
            return tipContent;
        }

        public String getIsTraffic() {
            return isTraffic;
        }
    }
}
