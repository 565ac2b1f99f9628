/*
 * Opens the app's SQLite database file and, when that file is first created, makes one table with
 * an auto-increment id and a text name column.
 */
package com.britetro.littlebud.lib.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    public static final String COMMON_TABLE_NAME="common";
    private static final String DATABASE_NAME = "sxw_launcher.db";
    /**
     * Raising this makes the helper call onUpgrade, which leaves the schema unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps the statement harmless if the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+COMMON_TABLE_NAME+"(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
