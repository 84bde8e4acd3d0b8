/*
 * Holds one scrolling notice item: its title text and the page URL it opens, both read-only
 * strings.
 */
package com.renvitix.lvcheng.bourn.argument;

/**
 * Describe:景区/博物馆滚动公告 (Get_AdText) 的一条：标题和点击后打开的网页地址 (可为空)。
 */
public class AdTextResponse {
    private String noticeTitle;
    private String noticeUrl;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }
}
