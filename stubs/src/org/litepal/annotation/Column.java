/*
 * Stand-in for LitePal 1.x (org.litepal.annotation.Column), written from the app's calls:
 * @Column(unique = true) on a model field.
 */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describe:字段的列约束; unique makes the column UNIQUE in the model's table
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    boolean unique() default false;
}
