/*
 * SQLiteOpenHelper for the history database. onCreate builds the single history table, and
 * onUpgrade drops and recreates it, so raising DATABASE_VERSION deletes all saved history.
 * HistoryService opens readable and writable databases through it.
 */
package com.tallaza.slickguns.database.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the history table: one row per saved scan, with its date as epoch millis.
 */
public class HistoryDbHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "history.db";

    public static final String TABLE_NAME = "history";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_UPC = "upc";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_DATE = "date";

    /**
     * The id autoincrements, so later rows get higher ids, and HistoryService uses the id to order
     * scans that share a date. Only the date is required, and the text columns accept null.
     */
    private static final String SQL_CREATE_HISTORY =
            "CREATE TABLE " + TABLE_NAME + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_UPC + " TEXT, "
                    + COLUMN_TITLE + " TEXT, "
                    + COLUMN_IMAGE + " TEXT, "
                    + COLUMN_DATE + " INTEGER NOT NULL)";

    private static final String SQL_DROP_HISTORY = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public HistoryDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_HISTORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(SQL_DROP_HISTORY);
        onCreate(db);
    }
}
