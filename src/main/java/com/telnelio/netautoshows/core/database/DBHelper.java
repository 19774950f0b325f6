/*
 * Opens or creates the local SQLite database, which holds one table of collected ids stored as
 * text.
 */
package com.telnelio.netautoshows.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库：collect表保存已收藏的活动id
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "netautoshows.db";
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. Nothing in the table rejects a
        // repeated id, so AdActivity.collect calls checkIfExist before it inserts.
        db.execSQL("CREATE TABLE IF NOT EXISTS collect(collectId TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
