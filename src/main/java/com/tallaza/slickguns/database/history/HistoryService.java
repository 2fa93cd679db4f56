package com.tallaza.slickguns.database.history;

public class HistoryService {
    public HistoryService(HistoryDbHelper helper) {
    }
}
