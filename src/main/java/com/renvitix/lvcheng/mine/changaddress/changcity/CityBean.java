/*
 * Read-only record of a city name and its district names; with no setters, its fields are filled
 * reflectively, as by JSON parsing.
 */
package com.renvitix.lvcheng.mine.changaddress.changcity;

import java.util.List;

/**
 * Describe:cityData.json 里的一个城市 (省/州)：名称 cityname 和它下面的地区名 cityarray。
 */
public class CityBean {
    private String cityname;
    private List<String> cityarray;

    public String getCityname() {
        return cityname;
    }

    public List<String> getCityarray() {
        return cityarray;
    }
}
