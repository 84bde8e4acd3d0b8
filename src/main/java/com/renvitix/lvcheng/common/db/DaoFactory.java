/*
 * Creates generic DAOs that all share one lazily opened DbSqlite on a fixed database file, and
 * closes that shared database on request.
 */
package com.renvitix.lvcheng.common.db;

import android.content.Context;
import android.os.Environment;

public class DaoFactory {
    private static DbSqlite dbSqlite;
    private static String path = Environment.getExternalStorageDirectory() + "/lvcheng/databaese/greenorange.db";

    /**
     * 生成指定自定义Bean类型的Dao
     *
     * @return IBaseDao<T>
     */
    public static <T> IBaseDao<T> createGenericDao(Context cxt, Class<?> modelClazz) {
        // Only the first call opens the database, using its context; later calls reuse it whatever
        // context they pass.
        if (dbSqlite == null) {
            dbSqlite = new DbSqlite(cxt, path);
        }
        return new GreenorangeDao<T>(dbSqlite, modelClazz);
    }

    /**
     * Requires an earlier createGenericDao call, since dbSqlite stays null until then.
     */
    public static void closeDB() {
        dbSqlite.closeDB();
    }
}
