/*
 * Response model for a detail request: a status plus data holding the page content and three
 * lists. The server fields have getters only, so they can be filled only reflectively, as a JSON
 * parser does. VoicesBean also carries list-row play state that screens change through its
 * setters.
 */
package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:地区/景点详情 (detail): 大图、标题、介绍, 语音故事 voices、小贴士 tips、攻略 tss
 */
public class DetailsReturnBean {
    private ResponseStatBean responseStat;
    private DataBean data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String bigImg;
        private String descContent;
        private List<VoicesBean> voices;
        private List<TipsBean> tips;
        private List<TssBean> tss;

        public String getTitle() {
            return title;
        }

        public String getBigImg() {
            return bigImg;
        }

        public String getDescContent() {
            return descContent;
        }

        public List<VoicesBean> getVoices() {
            return voices;
        }

        public List<TipsBean> getTips() {
            return tips;
        }

        public List<TssBean> getTss() {
            return tss;
        }

        public static class TipsBean {
            private String content;

            public String getContent() {
                return content;
            }
        }

        /**
         * Serializable, so a single item can be put into an Intent or Bundle as an extra; the
         * other nested types are not.
         */
        public static class TssBean implements Serializable {
            private String title;
            private String desc;
            private String titleImage;
            private String htmlUrl;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getTitleImage() {
                return titleImage;
            }

            public String getHtmlUrl() {
                return htmlUrl;
            }
        }

        /**
         * 一段语音故事; voiceLength 是秒数的字符串. ib_play、shouyelay、playTime、is_Play 是列表行的播放状态
         * (按钮图、图标、已播秒数、是否在播), 不来自服务器
         */
        public static class VoicesBean {
            private String voiceTitle;
            private String voiceUrl;
            private String voiceLength;
            private String authorName;
            private int ib_play;
            private int shouyelay;
            private int playTime;
            private boolean is_Play;

            public String getVoiceTitle() {
                return voiceTitle;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public String getVoiceLength() {
                return voiceLength;
            }

            /**
             * Numeric form of voiceLength: "95" gives 95, while null, "" or "1:35" fail to parse
             * and give 0.
             */
            public int getVoiceLengthI() {
                try {
                    return Integer.parseInt(voiceLength);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }

            public String getAuthorName() {
                return authorName;
            }

            public int getIb_play() {
                return ib_play;
            }

            public void setIb_play(int ib_play) {
                this.ib_play = ib_play;
            }

            public int getShouyelay() {
                return shouyelay;
            }

            public void setShouyelay(int shouyelay) {
                this.shouyelay = shouyelay;
            }

            public int getPlayTime() {
                return playTime;
            }

            public void setPlayTime(int playTime) {
                this.playTime = playTime;
            }

            public boolean getIs_Play() {
                return is_Play;
            }

            public void setIs_Play(boolean is_Play) {
                this.is_Play = is_Play;
            }
        }
    }
}
