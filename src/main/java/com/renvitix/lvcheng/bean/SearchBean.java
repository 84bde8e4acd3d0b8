/*
 * Holds a list of Data items; Datalist stays null until it is assigned.
 */
package com.renvitix.lvcheng.bean;

import java.util.List;

/**
 * <p>description：热门搜索 <p>
 */
public class SearchBean {
    public List<Data> Datalist;

    @Override
    public String toString() {
        // Delegates to List.toString, so each Data item prints through its own toString.
        return "SearchBean{" +
                "Datalist=" + Datalist +
                '}';
    }
}
