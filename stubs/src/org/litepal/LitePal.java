/*
 * Stand-in for LitePal 1.x (org.litepal.LitePal), written from the app's calls: the database that
 * DataSupport models live in. initialize(Context) is the library's setup call; without it the
 * running application is used.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Describe:LitePal数据库 (one SQLite file, "litepal.db"; each model's table is made the first time
 * the model is used)
 */
public class LitePal {
    private static final String DB_NAME = "litepal.db";
    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        app = app != null ? app : context;
        if (app != sContext && sHelper != null) {
            // Another application (a new process): its own database file.
            sHelper.close();
            sHelper = null;
        }
        sContext = app;
    }

    /** The database, opened on first use. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            sHelper = new SQLiteOpenHelper(getContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are created per model class, see DataSupport.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    private static Context getContext() {
        if (sContext == null) {
            // Not initialized: fall back to the application the process is running.
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    sContext = (Context) app;
                }
            } catch (Exception ignored) {
            }
        }
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(context) has not been called");
        }
        return sContext;
    }
}
