/*
 * Stand-in for LitePal 1.x (org.litepal.crud.ClusterQuery), written from the app's calls:
 * DataSupport.where(...).order(...).find(Class).
 */
package org.litepal.crud;

import java.util.List;

/**
 * Describe:条件查询 (where clause and arguments, optional order, then the model rows)
 */
public class ClusterQuery {
    private final String[] conditions;
    private String order;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** Order of the rows, e.g. "sort asc". */
    public ClusterQuery order(String column) {
        this.order = column;
        return this;
    }

    /** The matching rows as model objects; an empty list when none match. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, order);
    }
}
