/*
 * Immutable pair of a display name and its pinyin spelling, both fixed at construction and
 * returned unchanged.
 */
package com.renvitix.lvcheng.mine.changaddress;

/**
 * Describe:快速索引列表里的一个条目：名称和它的拼音。
 */
public class GoodMan {
    private String name;
    private String pinyin;

    public GoodMan(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
