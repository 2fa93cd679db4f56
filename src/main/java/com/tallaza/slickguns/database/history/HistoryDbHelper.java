package com.tallaza.slickguns.database.history;

import android.content.Context;

public class HistoryDbHelper {
    public HistoryDbHelper(Context context) {
    }
}
