/*
 * Wraps one SQLite database file and opens it lazily. getDb opens the file on first use, or again
 * after closeDB or after the handle has been closed elsewhere. Both methods synchronize on the
 * instance, so threads share a single handle. If the requested path cannot be opened, a file of
 * the same name in the app's database directory is used instead.
 */
package com.renvitix.lvcheng.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.common.utils.LogUtil;

import java.io.File;

/**
 * Describe:一个 SQLite 数据库文件, 第一次使用时打开(不存在则创建), closeDB 之后再用会重新打开。
 * 指定的路径不可写时改用应用自己的数据库目录下的同名文件。
 */
public class DbSqlite {
    private final Context context;
    private final String path;
    private SQLiteDatabase db;

    /**
     * 只保存参数, 不在这里打开(页面的字段初始化时就会创建, 那时页面的 Context 还不能用)
     */
    public DbSqlite(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public synchronized SQLiteDatabase getDb() {
        // The handle is opened again not only when it is missing but also when someone has closed
        // it, so callers never receive a closed database.
        if (db == null || !db.isOpen()) {
            db = open();
        }
        return db;
    }

    public synchronized void closeDB() {
        if (db != null && db.isOpen()) {
            db.close();
        }
        // The field is cleared even if the handle was already closed, so the next getDb always
        // opens a fresh one.
        db = null;
    }

    private SQLiteDatabase open() {
        File file = new File(path);
        File dir = file.getParentFile();
        try {
            if (dir != null && !dir.exists()) {
                // Missing parent folders are created first, because openOrCreateDatabase creates
                // the file but not its directories.
                dir.mkdirs();
            }
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        } catch (Exception e) {
            LogUtil.e("DbSqlite", path + ": " + e.toString());
        }
        // The application context is preferred for the fallback so that the stored activity
        // context is only used when the application context is not yet set. A failure in this
        // second attempt is not caught and reaches the caller.
        Context app = MyApplication.getAppContent() != null ? MyApplication.getAppContent() : context;
        File fallback = app.getDatabasePath(file.getName());
        if (fallback.getParentFile() != null) {
            fallback.getParentFile().mkdirs();
        }
        return SQLiteDatabase.openOrCreateDatabase(fallback, null);
    }
}
