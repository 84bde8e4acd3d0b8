/*
 * Read-only message entry with no setters, filled reflectively from the list response. The send
 * time arrives as display text, so it needs no date parsing.
 */
package com.renvitix.lvcheng.mine.message;

/**
 * Describe:消息列表 (GET_MessageList) 的一条：标题、内容、发送时间 (已格式化的文字) 和详情网页地址。
 */
public class MessageResponse {
    private String noticeTitle;
    private String noticeContent;
    private String strSendTime;
    private String htmlUrl;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getStrSendTime() {
        return strSendTime;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }
}
