/* Part of the LitePal stand-in (org.litepal:core): how one model class maps to its table. */
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Table = lowercase simple class name; columns = the declared non-static, non-transient fields of
 * a supported type, from the class up to (not including) LitePalSupport. A field named id
 * (long/Long/int/Integer) mirrors the autoincrement primary key "id".
 */
final class ModelInfo {
    static final String ID = "id";

    /** SQLite keywords: columns with these names are quoted, also inside WHERE/ORDER clauses. */
    private static final Set<String> KEYWORDS = new HashSet<>(Arrays.asList((
            "abort action add after all alter analyze and as asc attach autoincrement before begin "
            + "between by cascade case cast check collate column commit conflict constraint create "
            + "cross current_date current_time current_timestamp database default deferrable "
            + "deferred delete desc detach distinct drop each else end escape except exclusive "
            + "exists explain fail for foreign from full glob group having if ignore immediate in "
            + "index indexed initially inner insert instead intersect into is isnull join key left "
            + "like limit match natural no not notnull null of offset on or order outer plan pragma "
            + "primary query raise recursive references regexp reindex release rename replace "
            + "restrict right rollback row savepoint select set table temp temporary then to "
            + "transaction trigger union unique update using vacuum values view virtual when where "
            + "with without").split(" ")));

    final Class<?> modelClass;
    final String table;
    final List<Field> columns = new ArrayList<>();
    final Field idField;
    private final List<Pattern> keywordPatterns = new ArrayList<>();
    private final List<String> keywordColumns = new ArrayList<>();

    ModelInfo(Class<?> modelClass) {
        if (!LitePalSupport.class.isAssignableFrom(modelClass) || modelClass == LitePalSupport.class) {
            throw new IllegalArgumentException(modelClass.getName() + " does not extend LitePalSupport");
        }
        this.modelClass = modelClass;
        this.table = modelClass.getSimpleName().toLowerCase(Locale.ROOT);
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        Map<String, Field> byName = new LinkedHashMap<>();
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // Annotations are not read. A field marked @Column(ignore = true) still becomes a
                // column, and unique, nullable or defaultValue settings are not applied, unlike
                // LitePal, which honours all of these.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                byName.put(f.getName().toLowerCase(Locale.ROOT), f);
            }
        }
        Field id = byName.remove(ID);
        if (id != null && !isIdType(id.getType())) {
            id = null;
        }
        this.idField = id;
        columns.addAll(byName.values());
        for (Field f : columns) {
            String name = f.getName();
            if (KEYWORDS.contains(name.toLowerCase(Locale.ROOT))) {
                keywordColumns.add(name);
                keywordPatterns.add(Pattern.compile("(?i)(?<![\\w\"'`.])" + Pattern.quote(name)
                        + "(?=\\s*(?:[=<>!,)]|$)|\\s+(?:is|not|like|glob|in|between|asc|desc|collate)\\b)"));
            }
        }
    }

    static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        // Types outside this list give null, so such fields are left out of the table. This covers
        // java.util.Date, char, byte[], other models and collections of models. LitePal stores
        // Date and byte[] values and maps model fields and lists as associations.
        return null;
    }

    private static boolean isIdType(Class<?> t) {
        return t == long.class || t == Long.class || t == int.class || t == Integer.class;
    }

    static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    /** Quotes keyword-named columns where the clause uses them as columns. */
    String rewrite(String clause) {
        if (clause == null || keywordPatterns.isEmpty()) {
            return clause;
        }
        String out = clause;
        for (int i = 0; i < keywordPatterns.size(); i++) {
            out = keywordPatterns.get(i).matcher(out)
                    .replaceAll(Matcher.quoteReplacement(quote(keywordColumns.get(i))));
        }
        return out;
    }

    String createTableSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                .append(" (").append(quote(ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns) {
            sb.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        return sb.append(')').toString();
    }

    String insertSql() {
        if (columns.isEmpty()) {
            return "INSERT INTO " + quote(table) + " DEFAULT VALUES";
        }
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field f : columns) {
            if (names.length() > 0) {
                names.append(", ");
                marks.append(", ");
            }
            names.append(quote(f.getName()));
            marks.append('?');
        }
        return "INSERT INTO " + quote(table) + " (" + names + ") VALUES (" + marks + ")";
    }

    /** "UPDATE t SET a = ?, b = ?" (the caller appends the WHERE clause), or null without columns. */
    String updateSql() {
        if (columns.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder("UPDATE ").append(quote(table)).append(" SET ");
        for (int i = 0; i < columns.size(); i++) {
            sb.append(i == 0 ? "" : ", ").append(quote(columns.get(i).getName())).append(" = ?");
        }
        return sb.toString();
    }

    /** Binds the model's column values to parameters 1..n; returns n. */
    int bindValues(SQLiteStatement st, Object model) {
        int index = 1;
        for (Field f : columns) {
            Object v;
            try {
                v = f.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (v == null) {
                st.bindNull(index);
            } else if (v instanceof String) {
                st.bindString(index, (String) v);
            } else if (v instanceof Boolean) {
                st.bindLong(index, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Float || v instanceof Double) {
                st.bindDouble(index, ((Number) v).doubleValue());
            } else {
                st.bindLong(index, ((Number) v).longValue());
            }
            index++;
        }
        return index - 1;
    }

    /** Sets the row id on the model: its baseObjId and its id field. */
    void setId(LitePalSupport model, long id) {
        model.baseObjId = id;
        if (idField == null) {
            return;
        }
        try {
            Class<?> t = idField.getType();
            idField.set(model, (t == int.class || t == Integer.class) ? (Object) (int) id : (Object) id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new model from the cursor's current row; NULL columns keep the constructor's value. */
    <T> T read(Cursor c) {
        Object model;
        try {
            Constructor<?> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            model = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal needs a no-argument constructor in "
                    + modelClass.getName(), e);
        }
        try {
            for (Field f : columns) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) {
                    continue;
                }
                f.set(model, value(c, i, f.getType()));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        int idIndex = c.getColumnIndex(ID);
        if (idIndex >= 0) {
            setId((LitePalSupport) model, c.getLong(idIndex));
        }
        @SuppressWarnings("unchecked")
        T t = (T) model;
        return t;
    }

    static Object value(Cursor c, int i, Class<?> t) {
        if (t == String.class) {
            return c.getString(i);
        }
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(i);
        }
        if (t == short.class || t == Short.class) {
            return c.getShort(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        }
        throw new IllegalArgumentException("unsupported type " + t.getName());
    }
}
