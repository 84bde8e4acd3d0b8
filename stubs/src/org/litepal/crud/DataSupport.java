/*
 * Stand-in for LitePal 1.x (org.litepal.crud.DataSupport), written from the app's calls: the base
 * class of the db.Go* models and the static saveAll, deleteAll(Class, String...),
 * where(...).order(...).find(Class) and findBySQL(...) on SQLite.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Describe:模型基类. A model's table is named after the class (lower case); each non-static field
 * of a simple type (numbers, boolean, char, String, Date) is a column named after the field (lower
 * case). A field "id" is the auto-increment key: saving fills it in, or keeps it when already set.
 */
public class DataSupport {
    private static final String TAG = "DataSupport";
    private static final Map<Class<?>, List<Field>> sColumns = new HashMap<Class<?>, List<Field>>();
    private static final Set<Class<?>> sCreated = new HashSet<Class<?>>();
    /** The database the tables of sCreated were made in. */
    private static SQLiteDatabase sCreatedIn;

    /**
     * Saves every model in one transaction. A row that breaks a constraint (a UNIQUE column, an id
     * already taken) is not saved; the others are.
     */
    /** The tables made so far belong to a database that is no longer used. */
    public static synchronized void forgetTables() {
        sCreated.clear();
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                Class<?> type = model.getClass();
                String table = tableFor(db, type);
                ContentValues values = new ContentValues();
                Field idField = null;
                for (Field f : columnsOf(type)) {
                    if (isId(f)) {
                        idField = f;
                        long id = ((Number) f.get(model)).longValue();
                        if (id > 0) {
                            values.put("id", id);
                        }
                    } else {
                        putValue(values, f.getName().toLowerCase(), f.get(model));
                    }
                }
                long rowId = db.insert(table, null, values);
                if (rowId == -1) {
                    Log.w(TAG, "not saved, a constraint of " + table + " failed: " + values);
                } else if (idField != null) {
                    if (idField.getType() == long.class || idField.getType() == Long.class) {
                        idField.set(model, rowId);
                    } else {
                        idField.set(model, (int) rowId);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the rows of the model's table that match conditions[0] (a where clause with ?),
     * the rest being its arguments; all rows without conditions. Returns how many were deleted.
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = tableFor(db, modelClass);
        if (conditions == null || conditions.length == 0) {
            return db.delete(table, null, null);
        }
        return db.delete(table, conditions[0], argsOf(conditions));
    }

    /** Starts a query: conditions[0] is the where clause with ?, the rest its arguments. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /**
     * Runs sql[0] with the rest as its arguments. A table that was never made (no model of it used
     * yet) has no rows, so the cursor is empty then.
     */
    public static synchronized Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0) {
            return null;
        }
        try {
            return LitePal.getDatabase().rawQuery(sql[0], argsOf(sql));
        } catch (SQLiteException e) {
            if (String.valueOf(e.getMessage()).contains("no such table")) {
                return new MatrixCursor(new String[0]);
            }
            throw e;
        }
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions, String order) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = tableFor(db, modelClass);
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        List<T> result = new ArrayList<T>();
        Cursor cursor = db.query(table, null, where, argsOf(conditions), null, null, order);
        try {
            List<Field> fields = columnsOf(modelClass);
            while (cursor.moveToNext()) {
                T model = newModel(modelClass);
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName().toLowerCase());
                    if (index >= 0 && !cursor.isNull(index)) {
                        f.set(model, readValue(cursor, index, f.getType()));
                    }
                }
                result.add(model);
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String[] argsOf(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static <T> T newModel(Class<T> type) throws Exception {
        java.lang.reflect.Constructor<T> c = type.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    /** The table of the model class, created (or given its new columns) on first use. */
    private static String tableFor(SQLiteDatabase db, Class<?> type) {
        String table = type.getSimpleName().toLowerCase();
        if (db != sCreatedIn) {
            sCreated.clear();
            sCreatedIn = db;
        }
        if (sCreated.contains(type)) {
            return table;
        }
        StringBuilder sql = new StringBuilder("create table if not exists ").append(table)
                .append(" (id integer primary key autoincrement");
        for (Field f : columnsOf(type)) {
            if (!isId(f)) {
                sql.append(", ").append(columnDefinition(f));
            }
        }
        db.execSQL(sql.append(")").toString());
        // A table made by an older model gets the columns added since.
        Set<String> present = new HashSet<String>();
        Cursor info = db.rawQuery("pragma table_info(" + table + ")", null);
        try {
            while (info.moveToNext()) {
                present.add(info.getString(info.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            info.close();
        }
        for (Field f : columnsOf(type)) {
            if (!isId(f) && !present.contains(f.getName().toLowerCase())) {
                // SQLite cannot add a UNIQUE column; the column comes without the constraint.
                db.execSQL("alter table " + table + " add column " + f.getName().toLowerCase() + " " + sqlType(f.getType()));
            }
        }
        sCreated.add(type);
        return table;
    }

    private static String columnDefinition(Field f) {
        String def = f.getName().toLowerCase() + " " + sqlType(f.getType());
        Column column = f.getAnnotation(Column.class);
        if (column != null && column.unique()) {
            def += " unique";
        }
        return def;
    }

    private static boolean isId(Field f) {
        return "id".equalsIgnoreCase(f.getName())
                && (f.getType() == int.class || f.getType() == long.class
                || f.getType() == Integer.class || f.getType() == Long.class);
    }

    /** The fields stored as columns, from the model class up to DataSupport. */
    private static synchronized List<Field> columnsOf(Class<?> type) {
        List<Field> fields = sColumns.get(type);
        if (fields == null) {
            fields = new ArrayList<Field>();
            Set<String> names = new HashSet<String>();
            for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || sqlType(f.getType()) == null || !names.add(f.getName().toLowerCase())) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            sColumns.put(type, fields);
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        return null;
    }

    private static void putValue(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Boolean) {
            values.put(key, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Date) {
            values.put(key, ((Date) v).getTime());
        } else if (v instanceof Double || v instanceof Float) {
            values.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(key, ((Number) v).longValue());
        } else {
            values.put(key, String.valueOf(v));
        }
    }

    private static Object readValue(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == Date.class) return new Date(c.getLong(i));
        String s = c.getString(i);
        if (t == char.class || t == Character.class) return s.isEmpty() ? '\0' : s.charAt(0);
        return s;
    }
}
