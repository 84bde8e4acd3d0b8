/*
 * Annotations that map an entity class to a table name and version, and each field to a column
 * name and SQLite type; both are kept at run time so reflection can read them.
 */
package com.renvitix.lvcheng.common.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describe:数据库表注解: 加在实体类上给出表名和版本, 字段上的 Column 给出列名和 SQLite 类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();

    int version();

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Column {
        String name();

        String type();
    }
}
