/*
 * One continent entry with a display title and a subtitle string, both read-only.
 */
package com.renvitix.lvcheng.place;

/**
 * Describe:大洲列表 (GET_Continents) 的一项：显示的名称 title，subTitle 是查询该洲国家时传的 wxstate。
 */
public class ContinentsReporse {
    private String title;
    private String subTitle;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
