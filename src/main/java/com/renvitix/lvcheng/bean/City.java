/*
 * Holds one public city name, and toString wraps it in single quotes.
 */
package com.renvitix.lvcheng.bean;

public class City {

    public String cityName;

    @Override
    public String toString() {
        return "City{" +
                "cityName='" + cityName + '\'' +
                '}';
    }
}
