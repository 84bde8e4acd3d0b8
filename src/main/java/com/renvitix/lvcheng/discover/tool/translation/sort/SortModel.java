/*
 * Holds one entry of a pinyin-sorted list: the name shown and the letter it is grouped under. Both
 * are plain mutable strings set and read through accessors.
 */
package com.renvitix.lvcheng.discover.tool.translation.sort;

/**
 * Describe:按拼音排序的一项：显示的名称和它的排序字母 (A-Z，其它为 "#")，见 {@link PinyinComparator}。
 */
public class SortModel {
    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
