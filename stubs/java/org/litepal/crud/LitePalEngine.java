/* Part of the LitePal stand-in (org.litepal:core): configuration, schema and SQL of the ORM. */
package org.litepal.crud;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads assets/litepal.xml (dbname, version, mapping classes) like the real library, creates the
 * mapped tables and adds the columns a model has gained (ALTER TABLE ADD COLUMN) every time the
 * database opens. A class used without being mapped gets its table on first use. Values always go
 * in as bound parameters.
 */
public final class LitePalEngine {
    private static final String TAG = "LitePal";

    private static Context appContext;
    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, ModelInfo> INFOS = new ConcurrentHashMap<>();
    private static final Set<Class<?>> SYNCED = ConcurrentHashMap.newKeySet();

    private LitePalEngine() {
    }

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == appContext) {
            return;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
        SYNCED.clear();
        appContext = app;
    }

    static void logFailure(String what, RuntimeException e) {
        Log.e(TAG, what + " failed", e);
    }

    // ---- database and schema ----

    private static synchronized SQLiteDatabase db() {
        Application current = currentApplication();
        if (appContext == null || (current != null && current != appContext)) {
            if (current == null) {
                throw new IllegalStateException("LitePal.initialize(context) was not called");
            }
            initialize(current);
        }
        if (helper == null) {
            helper = openHelper(appContext);
        }
        return helper.getWritableDatabase();
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static SQLiteOpenHelper openHelper(Context context) {
        String dbName = "litepal";
        int version = 1;
        final List<String> mapped = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev != XmlPullParser.START_TAG) {
                    continue;
                }
                String value = p.getAttributeValue(null, "value");
                switch (p.getName()) {
                    case "dbname":
                        dbName = value.trim();
                        break;
                    case "version":
                        version = Integer.parseInt(value.trim());
                        break;
                    case "mapping":
                        mapped.add(p.getAttributeValue(null, "class").trim());
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "assets/litepal.xml not read, using defaults", e);
        }
        if (!dbName.endsWith(".db")) {
            dbName = dbName + ".db";
        }
        return new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are made in onOpen
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // columns are added in onOpen
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // keep the data
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                for (String name : mapped) {
                    Class<?> c;
                    try {
                        c = Class.forName(name, false, LitePalEngine.class.getClassLoader());
                    } catch (ClassNotFoundException | LinkageError e) {
                        Log.w(TAG, "mapped class not found, skipped: " + name);
                        continue;
                    }
                    try {
                        sync(db, info(c));
                    } catch (IllegalArgumentException e) {
                        Log.w(TAG, "mapped class skipped: " + e.getMessage());
                    }
                }
            }
        };
    }

    private static ModelInfo info(Class<?> c) {
        return INFOS.computeIfAbsent(c, ModelInfo::new);
    }

    /** Creates the table, or adds the columns it lacks. */
    private static void sync(SQLiteDatabase db, ModelInfo info) {
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + ModelInfo.quote(info.table) + ")", null)) {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) {
                existing.add(c.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        }
        if (existing.isEmpty()) {
            db.execSQL(info.createTableSql());
        } else {
            for (Field f : info.columns) {
                if (!existing.contains(f.getName().toLowerCase(Locale.ROOT))) {
                    db.execSQL("ALTER TABLE " + ModelInfo.quote(info.table) + " ADD COLUMN "
                            + ModelInfo.quote(f.getName()) + " " + ModelInfo.sqlType(f.getType()));
                }
            }
        }
        SYNCED.add(info.modelClass);
    }

    /** The database with the model's table ready. */
    private static SQLiteDatabase open(ModelInfo info) {
        SQLiteDatabase db = db();
        if (!SYNCED.contains(info.modelClass)) {
            synchronized (LitePalEngine.class) {
                if (!SYNCED.contains(info.modelClass)) {
                    sync(db, info);
                }
            }
        }
        return db;
    }

    // ---- conditions ----

    private static String clause(ModelInfo info, String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null
                || conditions[0].trim().isEmpty()) {
            return "";
        }
        return " WHERE " + info.rewrite(conditions[0]);
    }

    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return new String[0];
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static void bindArgs(SQLiteStatement st, int offset, String[] args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                st.bindNull(offset + i + 1);
            } else {
                st.bindString(offset + i + 1, args[i]);
            }
        }
    }

    // ---- queries ----

    public static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        ModelInfo info = info(modelClass);
        SQLiteDatabase db = open(info);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(ModelInfo.quote(info.table))
                .append(clause(info, conditions));
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            sql.append(" ORDER BY ").append(info.rewrite(orderBy));
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        List<T> list = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql.toString(), args(conditions))) {
            while (c.moveToNext()) {
                list.add(info.read(c));
            }
        }
        return list;
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, new String[]{"id = ?", String.valueOf(id)}, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, "id", null);
        }
        String[] conditions = new String[ids.length + 1];
        StringBuilder in = new StringBuilder("id IN (");
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ", ?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = in.append(')').toString();
        return query(modelClass, conditions, "id", null);
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> list = query(modelClass, null, "id DESC", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    public static <T> T sum(Class<?> modelClass, String[] conditions, String column, Class<T> type) {
        ModelInfo info = info(modelClass);
        SQLiteDatabase db = open(info);
        String col = column.matches("[A-Za-z_][A-Za-z0-9_]*") ? ModelInfo.quote(column) : column;
        String sql = "SELECT SUM(" + col + ") FROM " + ModelInfo.quote(info.table) + clause(info, conditions);
        try (Cursor c = db.rawQuery(sql, args(conditions))) {
            boolean empty = !c.moveToFirst() || c.isNull(0);
            if (type == String.class) {
                // NULL (no rows) stays null, as in LitePal; callers fall back to their own text.
                return (T) (empty ? null : c.getString(0));
            }
            if (type == Integer.class || type == int.class) {
                return (T) Integer.valueOf(empty ? 0 : c.getInt(0));
            }
            if (type == Long.class || type == long.class) {
                return (T) Long.valueOf(empty ? 0L : c.getLong(0));
            }
            if (type == Float.class || type == float.class) {
                return (T) Float.valueOf(empty ? 0f : c.getFloat(0));
            }
            if (type == Double.class || type == double.class) {
                return (T) Double.valueOf(empty ? 0d : c.getDouble(0));
            }
            throw new IllegalArgumentException("sum() cannot return " + type.getName());
        }
    }

    // ---- writes ----

    public static int delete(Class<?> modelClass, long id) {
        // Only this table's row is removed. LitePal's delete also clears the rows that refer to it
        // through associations.
        return deleteAll(modelClass, "id = ?", String.valueOf(id));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        ModelInfo info = info(modelClass);
        SQLiteDatabase db = open(info);
        try (SQLiteStatement st = db.compileStatement("DELETE FROM " + ModelInfo.quote(info.table)
                + clause(info, conditions))) {
            bindArgs(st, 0, args(conditions));
            return st.executeUpdateDelete();
        }
    }

    static int deleteModel(LitePalSupport model) {
        if (!model.isSaved()) {
            return 0;
        }
        int rows = delete(model.getClass(), model.baseObjId);
        model.baseObjId = 0;
        return rows;
    }

    static void save(LitePalSupport model) {
        if (model.isSaved() && update(model, model.baseObjId) > 0) {
            return;
        }
        insert(model);
    }

    private static void insert(LitePalSupport model) {
        ModelInfo info = info(model.getClass());
        SQLiteDatabase db = open(info);
        try (SQLiteStatement st = db.compileStatement(info.insertSql())) {
            info.bindValues(st, model);
            long rowId = st.executeInsert();
            if (rowId < 0) {
                throw new IllegalStateException("insert into " + info.table + " failed");
            }
            info.setId(model, rowId);
        }
    }

    /**
     * This writes every mapped column, nulls and zeros included, through update(long) and
     * saveOrUpdate alike. LitePal's update instead skips fields that still hold their default
     * value (0, false, null) unless setToDefault names them.
     */
    private static int updateWhere(LitePalSupport model, String[] conditions) {
        ModelInfo info = info(model.getClass());
        SQLiteDatabase db = open(info);
        String set = info.updateSql();
        if (set == null) {
            return 0;
        }
        try (SQLiteStatement st = db.compileStatement(set + clause(info, conditions))) {
            int n = info.bindValues(st, model);
            bindArgs(st, n, args(conditions));
            return st.executeUpdateDelete();
        }
    }

    static int update(LitePalSupport model, long id) {
        return updateWhere(model, new String[]{"id = ?", String.valueOf(id)});
    }

    static void saveOrUpdate(LitePalSupport model, String[] conditions) {
        if (conditions == null || conditions.length == 0) {
            save(model);
            return;
        }
        ModelInfo info = info(model.getClass());
        SQLiteDatabase db = open(info);
        long firstId = -1;
        try (Cursor c = db.rawQuery("SELECT id FROM " + ModelInfo.quote(info.table)
                + clause(info, conditions) + " ORDER BY id LIMIT 1", args(conditions))) {
            if (c.moveToFirst()) {
                firstId = c.getLong(0);
            }
        }
        if (firstId < 0) {
            insert(model);
            return;
        }
        updateWhere(model, conditions);
        info.setId(model, firstId);
    }
}
