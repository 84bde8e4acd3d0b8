/*
 * Mirrors the app configuration reply as a tree of read-only beans: page addresses, default
 * values, two plain strings and three lists. Each nested JSON object gets its own static class,
 * and every value is returned exactly as parsed, so keys missing from the reply leave null fields
 * and null lists. The defaultX field is the only one whose JSON key differs from its Java name.
 */
package com.renvitix.lvcheng.place;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Describe:应用配置 (loadParam)：各网页地址 html、默认值 default、版权声音、积分兑金币比例、
 * 左侧菜单、可选的讲解方言 langList 和游记模板 trackTemplateList。收到后存入 AppConfig。
 */
public class AppConfigResponse {
    private HtmlBean html;
    /**
     * "default" is a reserved word in Java, so the field needs another name; Gson's SerializedName
     * binds it back to the JSON key.
     */
    @SerializedName("default")
    private DefaultBean defaultX;
    private String copyrightVoice;
    /**
     * Arrives as text and is not parsed here, so a null or non-numeric value reaches whoever
     * converts it.
     */
    private String exchangeRate;
    /**
     * The element class declares no fields, so each entry keeps no values from the reply; only the
     * number of entries is kept.
     */
    private List<LeftMenuInfoListBean> leftMenuInfoList;
    /**
     * Null when the reply omits the key, not an empty list.
     */
    private List<LangListInfo> langList;
    private List<TrackTemplateListBean> trackTemplateList;

    public HtmlBean getHtml() {
        return html;
    }

    public DefaultBean getDefaultX() {
        return defaultX;
    }

    public String getCopyrightVoice() {
        return copyrightVoice;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public List<LeftMenuInfoListBean> getLeftMenuInfoList() {
        return leftMenuInfoList;
    }

    public List<LangListInfo> getLangList() {
        return langList;
    }

    public List<TrackTemplateListBean> getTrackTemplateList() {
        return trackTemplateList;
    }

    /**
     * 应用里打开的网页：关于我们、下载页、团队公告、意见反馈、注册协议、金币协议和积分规则。
     */
    public static class HtmlBean {
        /**
         * Each page field is a string passed through unchanged; a page the server does not send
         * stays null.
         */
        private String aboutUsUrl;
        private String downloadUrl;
        private String teamNoticeUrl;
        private String suggestUrl;
        private String registerAgreementUrl;
        private String goldAgreementHtml;
        private String milesRulesHtml;

        public String getAboutUsUrl() {
            return aboutUsUrl;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getTeamNoticeUrl() {
            return teamNoticeUrl;
        }

        public String getSuggestUrl() {
            return suggestUrl;
        }

        public String getRegisterAgreementUrl() {
            return registerAgreementUrl;
        }

        public String getGoldAgreementHtml() {
            return goldAgreementHtml;
        }

        public String getMilesRulesHtml() {
            return milesRulesHtml;
        }
    }

    /**
     * 注册和登录时的默认值。
     */
    public static class DefaultBean {
        /**
         * Kept as text in whatever format the server sends; nothing here parses or checks it as a
         * date.
         */
        private String birthdayDefault;

        public String getBirthdayDefault() {
            return birthdayDefault;
        }
    }

    /**
     * 左侧菜单的一项 (当前版本只保存，不再显示)。
     */
    public static class LeftMenuInfoListBean {
    }

    /**
     * 一种讲解方言：id 即保存的 DIALECT 值 ("1" 普通话 ...)，title 为名称。
     */
    public static class LangListInfo {
        /**
         * A string code rather than a number, so it is compared and stored as text.
         */
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * 一个游记模板：名称、样图 (小图、大图) 和发布游记时传的 htmlVersion。
     */
    public static class TrackTemplateListBean {
        private String title;
        private String smallImg;
        private String bigImg;
        /**
         * Passed through unchanged so it can be sent back as received.
         */
        private String htmlVersion;

        public String getTitle() {
            return title;
        }

        public String getSmallImg() {
            return smallImg;
        }

        public String getBigImg() {
            return bigImg;
        }

        public String getHtmlVersion() {
            return htmlVersion;
        }
    }
}
