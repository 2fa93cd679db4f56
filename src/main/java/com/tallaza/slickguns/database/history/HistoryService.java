/*
 * Runs the SQL for the history table through HistoryDbHelper, opening a readable or writable
 * database for each call. The select and the trim delete share one newest-first order, so the rows
 * queryNewest(n) returns are the ones deleteAfterLimit(n) keeps.
 */
package com.tallaza.slickguns.database.history;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import static com.tallaza.slickguns.database.history.HistoryDbHelper.COLUMN_DATE;
import static com.tallaza.slickguns.database.history.HistoryDbHelper.COLUMN_ID;
import static com.tallaza.slickguns.database.history.HistoryDbHelper.COLUMN_IMAGE;
import static com.tallaza.slickguns.database.history.HistoryDbHelper.COLUMN_TITLE;
import static com.tallaza.slickguns.database.history.HistoryDbHelper.COLUMN_UPC;
import static com.tallaza.slickguns.database.history.HistoryDbHelper.TABLE_NAME;

/**
 * The SQL run on the history table. Failures surface as android.database.SQLException.
 */
public class HistoryService {

    /**
     * Sorts by date descending, then id descending, so two scans with the same millis come out
     * latest-inserted first.
     */
    private static final String NEWEST_FIRST = COLUMN_DATE + " DESC, " + COLUMN_ID + " DESC";

    private static final String SQL_SELECT_NEWEST =
            "SELECT " + COLUMN_UPC + ", " + COLUMN_TITLE + ", " + COLUMN_IMAGE + ", " + COLUMN_DATE
                    + " FROM " + TABLE_NAME + " ORDER BY " + NEWEST_FIRST + " LIMIT ?";

    /**
     * Deletes every row whose id is not among the first limit ids in newest-first order. With 12
     * rows and a limit of 10, the two oldest go.
     */
    private static final String SQL_DELETE_AFTER_LIMIT =
            "DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + " NOT IN (SELECT " + COLUMN_ID
                    + " FROM " + TABLE_NAME + " ORDER BY " + NEWEST_FIRST + " LIMIT ?)";

    private HistoryDbHelper helper;

    public HistoryService(HistoryDbHelper helper) {
        this.helper = helper;
    }

    public long insert(String upc, String title, String image, long date) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_UPC, upc);
        values.put(COLUMN_TITLE, title);
        values.put(COLUMN_IMAGE, image);
        values.put(COLUMN_DATE, date);
        // insertOrThrow raises SQLException instead of returning -1, which lets
        // HistoryDbRepository turn the failure into a RepositoryException.
        return helper.getWritableDatabase().insertOrThrow(TABLE_NAME, null, values);
    }

    /**
     * Rows with the columns upc, title, image, date, newest first. The caller closes the cursor.
     */
    public Cursor queryNewest(int limit) {
        return helper.getReadableDatabase().rawQuery(SQL_SELECT_NEWEST,
                new String[]{Integer.toString(limit)});
    }

    public void deleteAfterLimit(int limit) {
        helper.getWritableDatabase().execSQL(SQL_DELETE_AFTER_LIMIT, new Object[]{limit});
    }

    public long count() {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE_NAME);
    }

    public int deleteAll() {
        return helper.getWritableDatabase().delete(TABLE_NAME, null, null);
    }
}
