/*
 * Pairs a country name with its list of City entries; toString prints the country and then each
 * city through City's own toString.
 */
package com.renvitix.lvcheng.bean;

import java.util.List;

public class Data {
    public String country;
    public List<City> cityList;

    @Override
    public String toString() {
        return "Data{" +
                "country='" + country + '\'' +
                ", cityList=" + cityList +
                '}';
    }
}
