/*
 * Response model for the global parameters: a status plus data grouping Qiniu upload tokens and
 * base address, the addresses of the info pages, and the side-menu entries. All fields are private
 * with getters only, so instances come from reflective parsing. Nothing here refreshes or checks
 * the values.
 */
package com.renvitix.lvcheng.bean;

import com.renvitix.lvcheng.common.base.ResponseStatBean;

import java.util.List;

/**
 * Describe:全局参数 (loadParam): 七牛上传令牌、各说明页地址、侧滑菜单
 */
public class GlobalTokenData {
    private ResponseStatBean responseStat;
    private DataBean data;

    public ResponseStatBean getResponseStat() {
        return responseStat;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * getLeftMenuInfoList returns the stored list itself, so changes a caller makes to it are seen
     * by every other reader.
     */
    public static class DataBean {
        private QiniuBean qiniu;
        private HtmlBean html;
        private List<LeftMenuInfoListBean> leftMenuInfoList;

        public QiniuBean getQiniu() {
            return qiniu;
        }

        public HtmlBean getHtml() {
            return html;
        }

        public List<LeftMenuInfoListBean> getLeftMenuInfoList() {
            return leftMenuInfoList;
        }

        /**
         * One upload token per media type, plus qiniuUrl as the base address.
         */
        public static class QiniuBean {
            private String imgToken;
            private String audioToken;
            private String vedioToken;
            private String qiniuUrl;

            public String getImgToken() {
                return imgToken;
            }

            public String getAudioToken() {
                return audioToken;
            }

            public String getVedioToken() {
                return vedioToken;
            }

            public String getQiniuUrl() {
                return qiniuUrl;
            }
        }

        public static class HtmlBean {
            private String suggestUrl;
            private String aboutUsUrl;
            private String teamNoticeUrl;
            private String downloadUrl;
            private String registerAgreementUrl;

            public String getSuggestUrl() {
                return suggestUrl;
            }

            public String getAboutUsUrl() {
                return aboutUsUrl;
            }

            public String getTeamNoticeUrl() {
                return teamNoticeUrl;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public String getRegisterAgreementUrl() {
                return registerAgreementUrl;
            }
        }

        /**
         * 侧滑菜单的一项: 标题、英文标题、图标, 点击打开的地址 url (urlType 区分打开方式)
         */
        public static class LeftMenuInfoListBean {
            private String title;
            private String titleEn;
            private String icon;
            private String url;
            private String urlType;

            public String getTitle() {
                return title;
            }

            public String getTitleEn() {
                return titleEn;
            }

            public String getIcon() {
                return icon;
            }

            public String getUrl() {
                return url;
            }

            public String getUrlType() {
                return urlType;
            }
        }
    }
}
