/*
 * Row model for a sorted country list. It pairs a display name with the country it stands for and
 * the letter the row is grouped under. All three are set after construction and stay null until
 * then.
 */
package com.renvitix.lvcheng.mine.changaddress;

/**
 * Describe:国家列表里按拼音排序的一行：显示名 name、对应的国家 cityObj 和排序字母 sortLetters (A-Z，其它为 "#")。
 */
public class CountrySortModel {
    private String name;
    private CountryBean cityObj;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CountryBean getCityObj() {
        return cityObj;
    }

    public void setCityObj(CountryBean cityObj) {
        this.cityObj = cityObj;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
