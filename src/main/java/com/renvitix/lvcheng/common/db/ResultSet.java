/*
 * One row of a raw SQL result, kept as column name to string value in insertion order, so toString
 * lists the columns in the order they were put.
 */
package com.renvitix.lvcheng.common.db;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Describe:原生SQL查询结果的一行: 列名 -> 值(字符串, 空值为 null)
 */
public class ResultSet {
    private final Map<String, String> values = new LinkedHashMap<>();

    /**
     * Package-private, so only code in this package fills a row; a repeated column name replaces
     * the earlier value.
     */
    void put(String column, String value) {
        values.put(column, value);
    }

    /**
     * Returns null both for a stored null and for a column that was never put.
     */
    public String getString(String column) {
        return values.get(column);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
