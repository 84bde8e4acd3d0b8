/*
 * One advertisement entry, kept as four read-only strings with no parsing or checking.
 */
package com.renvitix.lvcheng.place;

/**
 * Describe:广告 (GET_ADList) 的一条：图片、标题、链接 url 和链接类型 urlType
 * ("1" 兑换券页，"2" 内置浏览器，"0" 登录后打开网页，其它直接打开网页)。
 */
public class AdvertisingResponse {
    private String title;
    private String imgUrl;
    private String url;
    /**
     * Held as a string code, so callers compare it with text such as "1"; an absent key leaves it
     * null.
     */
    private String urlType;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlType() {
        return urlType;
    }
}
