/*
 * Generic DAO that stores annotated entity classes in one table of a DbSqlite database. The
 * constructor uses reflection to map each column name to the fields annotated with it, walking up
 * through the superclasses. The first real call through db() creates the table and adds any
 * columns the class has but the table lacks. Writes turn an entity into ContentValues, and reads
 * build a new entity per cursor row by calling its no-argument constructor. List queries return
 * null rather than an empty list when nothing matches.
 */
package com.renvitix.lvcheng.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvitix.lvcheng.common.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:按 @Table / @Table.Column 注解把实体类存到 SQLite 的通用 Dao。
 * 表在第一次使用时创建, 实体新加的列会补到表上。
 * 写入(插入、更新)时值为 null 的字段不写, 基本类型字段总是写; 查询没有结果时返回 null。
 */
public class GreenorangeDao<T> implements IBaseDao<T> {
    private static final String TAG = "GreenorangeDao";

    private final DbSqlite dbSqlite;
    private final Class<?> clazz;
    private final String tableName;
    /** 列名 -> 字段; 两个字段用同一个列名时列只有一个, 两个字段都从它读写 */
    private final Map<String, List<Field>> columns = new LinkedHashMap<>();
    /**
     * Records each column's SQL type exactly once, taken from the first field seen with that name.
     * Iteration order is insertion order, which fixes the column order in CREATE TABLE.
     */
    private final Map<String, String> columnTypes = new LinkedHashMap<>();
    /**
     * Guarded by this DAO's monitor. It is cleared again by deleteTable so the table is re-created
     * on next use.
     */
    private boolean tableChecked;

    public GreenorangeDao(DbSqlite dbSqlite, Class<?> modelClazz) {
        this.dbSqlite = dbSqlite;
        this.clazz = modelClazz;
        Table table = modelClazz.getAnnotation(Table.class);
        // Without @Table, a class named UserInfo maps to table userinfo.
        this.tableName = table != null ? table.name() : modelClazz.getSimpleName().toLowerCase();
        // Fields are gathered from the model class first, then from each superclass, stopping
        // before Object.
        for (Class<?> c = modelClazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Table.Column column = field.getAnnotation(Table.Column.class);
                // Only non-static fields that carry @Table.Column are mapped. All other fields are
                // neither written nor read.
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // setAccessible lets private entity fields be read in toValues and set in
                // setField.
                field.setAccessible(true);
                List<Field> fields = columns.get(column.name());
                if (fields == null) {
                    fields = new ArrayList<>();
                    columns.put(column.name(), fields);
                    columnTypes.put(column.name(), column.type());
                }
                fields.add(field);
            }
        }
    }

    private SQLiteDatabase db() {
        SQLiteDatabase db = dbSqlite.getDb();
        // getDb is called outside this lock because it has its own. The check itself runs under
        // this DAO's monitor so two threads cannot both run the schema steps.
        synchronized (this) {
            if (!tableChecked) {
                // The flag is set before the schema steps run, so they are attempted only once per
                // flag reset.
                tableChecked = true;
                createTable(db);
                addMissingColumns(db);
            }
        }
        return db;
    }

    // ------------------------------ 插入 ------------------------------

    @Override
    public long insert(T entity) {
        return db().insert(tableName, null, toValues(entity));
    }

    @Override
    public long insertOrReplace(T entity) {
        // With CONFLICT_REPLACE, a row that clashes on a unique or primary key is deleted and the
        // new one inserted, and the new row id is returned.
        return db().insertWithOnConflict(tableName, null, toValues(entity), SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public boolean batchInsert(List<T> entities) {
        SQLiteDatabase db = db();
        // All rows go into one transaction. A single failed insert makes the method return false
        // with nothing committed, because endTransaction rolls back when success was not marked.
        db.beginTransaction();
        try {
            for (T entity : entities) {
                if (db.insert(tableName, null, toValues(entity)) == -1) {
                    return false;
                }
            }
            // Success is marked only after every insert returned a row id.
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    // ------------------------------ 查询 ------------------------------

    @Override
    public List<T> queryAll() {
        return query(null, null, null, null, null, null);
    }

    @Override
    public List<T> query(String selection, String[] selectionArgs) {
        return query(null, selection, selectionArgs, null, null, null);
    }

    @Override
    public List<T> query(String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return query(columns, selection, selectionArgs, null, null, orderBy);
    }

    @Override
    public List<T> query(String[] columns, String selection, String[] selectionArgs, String groupBy,
                         String having, String orderBy) {
        Cursor cursor = db().query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
        List<T> list = toList(cursor);
        // An empty result comes back as null, not as an empty list, so callers must null-check.
        return list.isEmpty() ? null : list;
    }

    @Override
    public T queryFirstRecord(String[] columns, String selection, String... selectionArgs) {
        // The limit of "1" makes SQLite stop after the first matching row.
        Cursor cursor = db().query(tableName, columns, selection, selectionArgs, null, null, null, "1");
        List<T> list = toList(cursor);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public T queryFirstRecord(String selection, String... selectionArgs) {
        return queryFirstRecord(null, selection, selectionArgs);
    }

    @Override
    public PagingList<T> pagingQuery(String selection, String[] selectionArgs, int pageIndex, int pageSize) {
        return pagingQuery(null, selection, selectionArgs, null, null, null, pageIndex, pageSize);
    }

    @Override
    public PagingList<T> pagingQuery(String[] columns, String selection, String[] selectionArgs, String groupBy,
                                     int pageIndex, int pageSize) {
        return pagingQuery(columns, selection, selectionArgs, groupBy, null, null, pageIndex, pageSize);
    }

    @Override
    public PagingList<T> pagingQuery(String[] columns, String selection, String[] selectionArgs, String groupBy,
                                     String having, String orderBy, int pageIndex, int pageSize) {
        SQLiteDatabase db = db();
        PagingList<T> page = new PagingList<>();
        // A page index below 1 is treated as page 1, so paging is 1-based.
        int index = Math.max(pageIndex, 1);
        page.setPageIndex(index);
        page.setPageSize(pageSize);
        // SQLite's "offset,count" form. For example, page 3 with size 10 gives "20,10", which
        // means rows 21 through 30.
        String limit = ((index - 1) * pageSize) + "," + pageSize;
        page.addAll(toList(db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit)));

        // The count query reuses the same filter and grouping but leaves out order and limit, so
        // the total covers all matching rows. With groupBy it counts groups.
        String inner = selectSql(tableName, selection, groupBy, having);
        // The same selectionArgs fill the ? placeholders of the inner WHERE. If no row comes back,
        // the total size keeps its default.
        Cursor count = db.rawQuery("SELECT COUNT(*) FROM (" + inner + ")", selectionArgs);
        try {
            if (count.moveToFirst()) {
                page.setTotalSize(count.getInt(0));
            }
        } finally {
            count.close();
        }
        return page;
    }

    @Override
    public List<ResultSet> execQuerySQL(String sql, String... str) {
        List<ResultSet> rows = new ArrayList<>();
        // Raw SQL bypasses the entity mapping. Every cell is read as a string keyed by its column
        // name, SQL NULL becomes null, and no rows gives an empty list rather than null.
        Cursor cursor = db().rawQuery(sql, str);
        try {
            String[] names = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                ResultSet row = new ResultSet();
                for (int i = 0; i < names.length; i++) {
                    row.put(names[i], cursor.isNull(i) ? null : cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    // ------------------------------ 删除、更新 ------------------------------

    @Override
    public boolean deleteAll() {
        // The return value is always true and does not report how many rows were removed.
        db().delete(tableName, null, null);
        return true;
    }

    @Override
    public int delete(String selection, String... selectionArgs) {
        return db().delete(tableName, selection, selectionArgs);
    }

    @Override
    public int update(T entity, String selection, String... str) {
        return db().update(tableName, toValues(entity), selection, str);
    }

    // ------------------------------ 表 ------------------------------

    @Override
    public void createTable() {
        createTable(dbSqlite.getDb());
    }

    @Override
    public void deleteTable() {
        // Drops the table if it exists. Clearing the flag afterwards makes the next db() call
        // create it again with the current columns.
        dbSqlite.getDb().execSQL("DROP TABLE IF EXISTS " + tableName);
        synchronized (this) {
            tableChecked = false;
        }
    }

    @Override
    public void updateTable() {
        // Unlike db(), this always runs the column check, whatever the flag says.
        addMissingColumns(dbSqlite.getDb());
    }

    private void createTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        boolean first = true;
        for (Map.Entry<String, String> column : columnTypes.entrySet()) {
            if (!first) {
                sql.append(", ");
            }
            sql.append('"').append(column.getKey()).append("\" ").append(column.getValue());
            first = false;
        }
        if (first) {
            // 没有注解的列时也要能建表
            sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        db.execSQL(sql.append(')').toString());
    }

    /**
     * 实体新增的字段在已有的表上加列
     */
    private void addMissingColumns(SQLiteDatabase db) {
        List<String> existing = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                // Names are compared in lower case because SQLite column names are
                // case-insensitive, so "UserId" and "userid" count as the same column.
                existing.add(cursor.getString(nameIndex).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (Map.Entry<String, String> column : columnTypes.entrySet()) {
            // Only missing columns are added. Existing columns are never altered or dropped, and
            // added columns start as NULL in old rows.
            if (!existing.contains(column.getKey().toLowerCase())) {
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN \"" + column.getKey() + "\" " + column.getValue());
            }
        }
    }

    // ------------------------------ 实体 <-> 行 ------------------------------

    private ContentValues toValues(T entity) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, List<Field>> column : columns.entrySet()) {
            for (Field field : column.getValue()) {
                Object value;
                try {
                    // Primitive fields come back boxed and never null, so they are always written.
                    // Only null reference fields are skipped.
                    value = field.get(entity);
                } catch (IllegalAccessException e) {
                    continue;
                }
                // Skipping null leaves the column out of the values. An update then keeps the
                // column's old value, and an insert uses the column default.
                if (value == null) {
                    continue;
                }
                String name = column.getKey();
                if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Double) {
                    values.put(name, (Double) value);
                } else if (value instanceof Float) {
                    values.put(name, (Float) value);
                } else if (value instanceof Boolean) {
                    // Booleans are stored as 1 or 0. setField reads any non-zero value back as
                    // true.
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Short) {
                    values.put(name, (Short) value);
                } else {
                    // Any other type, such as String or an enum, is stored as its toString text.
                    values.put(name, value.toString());
                }
            }
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private List<T> toList(Cursor cursor) {
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T entity;
                try {
                    // Each entity class needs an accessible no-argument constructor. If it fails,
                    // the error is logged and the rows built so far are returned.
                    entity = (T) clazz.newInstance();
                } catch (Exception e) {
                    LogUtil.e(TAG, clazz.getName() + ": " + e.toString());
                    return list;
                }
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Result columns that match no field, such as an auto _id or a column from
                    // another query, are ignored.
                    List<Field> fields = findFields(cursor.getColumnName(i));
                    // A NULL cell leaves the field at its constructor default, for example 0 for
                    // an int.
                    if (fields == null || cursor.isNull(i)) {
                        continue;
                    }
                    for (Field field : fields) {
                        setField(entity, field, cursor, i);
                    }
                }
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private List<Field> findFields(String columnName) {
        // An exact match is tried first. The case-insensitive scan below handles a cursor that
        // reports a different spelling of the name.
        List<Field> fields = columns.get(columnName);
        if (fields != null) {
            return fields;
        }
        // A linear scan over all columns, used only when the exact lookup misses.
        for (Map.Entry<String, List<Field>> column : columns.entrySet()) {
            if (column.getKey().equalsIgnoreCase(columnName)) {
                return column.getValue();
            }
        }
        return null;
    }

    private static void setField(Object entity, Field field, Cursor cursor, int i) {
        Class<?> type = field.getType();
        try {
            // Each supported type is read with the matching Cursor getter, so SQLite converts the
            // stored value. Fields of any other type stay at their default.
            if (type == String.class) {
                field.set(entity, cursor.getString(i));
            } else if (type == int.class || type == Integer.class) {
                field.set(entity, cursor.getInt(i));
            } else if (type == long.class || type == Long.class) {
                field.set(entity, cursor.getLong(i));
            } else if (type == double.class || type == Double.class) {
                field.set(entity, cursor.getDouble(i));
            } else if (type == float.class || type == Float.class) {
                field.set(entity, cursor.getFloat(i));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(entity, cursor.getInt(i) != 0);
            } else if (type == short.class || type == Short.class) {
                field.set(entity, cursor.getShort(i));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, field.getName() + ": " + e.toString());
        }
    }

    /**
     * 分页统计总数用的子查询
     */
    private static String selectSql(String table, String selection, String groupBy, String having) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
        // Mirrors how SQLiteDatabase.query builds its WHERE clause, so the count matches the paged
        // rows. The selection text is inserted as given.
        if (!TextUtils.isEmpty(selection)) {
            sql.append(" WHERE ").append(selection);
        }
        // HAVING is only added together with GROUP BY, since it needs grouped rows.
        if (!TextUtils.isEmpty(groupBy)) {
            sql.append(" GROUP BY ").append(groupBy);
            if (!TextUtils.isEmpty(having)) {
                sql.append(" HAVING ").append(having);
            }
        }
        return sql.toString();
    }
}
