/* Stand-in for LitePal (org.litepal:core): the static entry points of the ORM, stored in SQLite. */
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalEngine;

import java.util.List;

public class LitePal {

    private LitePal() {
    }

    /** Keeps the application context; the database opens on first use (assets/litepal.xml). */
    public static void initialize(Context context) {
        LitePalEngine.initialize(context);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return LitePalEngine.find(modelClass, id);
    }

    /** All rows by id, or only the rows with the given ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return LitePalEngine.findAll(modelClass, ids);
    }

    /** The row with the highest id, or null. */
    public static <T> T findLast(Class<T> modelClass) {
        return LitePalEngine.findLast(modelClass);
    }

    /** conditions[0] is the WHERE clause with ? placeholders, the rest are its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int delete(Class<?> modelClass, long id) {
        return LitePalEngine.delete(modelClass, id);
    }

    /** Deletes the rows matching the conditions, or every row when none are given. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalEngine.deleteAll(modelClass, conditions);
    }
}
