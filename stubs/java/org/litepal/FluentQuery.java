/* Stand-in for LitePal's FluentQuery (org.litepal:core): a query built by LitePal.where(..). */
package org.litepal;

import org.litepal.crud.LitePalEngine;

import java.util.List;

public class FluentQuery {
    private final String[] conditions;
    private String orderBy;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** An ORDER BY clause such as "id desc". */
    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalEngine.query(modelClass, conditions, orderBy, null);
    }

    /**
     * SUM(columnName) of the matching rows as the given type (String, Integer, Long, Float,
     * Double). With no rows a String sum is null and a number sum is 0.
     */
    public <T> T sum(Class<?> modelClass, String columnName, Class<T> columnType) {
        return LitePalEngine.sum(modelClass, conditions, columnName, columnType);
    }
}
