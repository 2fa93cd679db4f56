/*
 * Records scanned products as history and reads or clears that history through
 * HistoryDbRepository. Each saved product becomes a HistoryProduct stamped with the current time.
 * Failures are printed and turned into a null list or a false result rather than thrown.
 */
package com.tallaza.slickguns.model.repository;

import com.tallaza.slickguns.database.history.HistoryDbRepository;
import com.tallaza.slickguns.model.entity.HistoryProduct;
import com.tallaza.slickguns.model.entity.Product;

import java.util.Date;
import java.util.List;

public class HistoryRepository {

    /**
     * One cap serves both for trimming after each save and for limiting each read.
     */
    private static final int HISTORY_LIMIT = 50;

    private HistoryDbRepository historyDbRepository;

    public HistoryRepository(HistoryDbRepository historyDbRepository) {
        this.historyDbRepository = historyDbRepository;
    }

    public void saveSearchToDatabase(Product product) {
        HistoryProduct historyProduct = new HistoryProduct();
        historyProduct.setTitle(product.getTitle());
        historyProduct.setDate(new Date());
        historyProduct.setUpc(product.getUpc());
        historyProduct.setImage(product.getImageUrl());
        try {
            historyDbRepository.insertProductToHistory(historyProduct);
            // The trim runs only after a successful insert, because an exception skips straight to
            // the catch.
            historyDbRepository.deleteOldHistoryAfterLimit(HISTORY_LIMIT);
        } catch (RepositoryException e) {
            e.printStackTrace();
        }
    }

    public boolean isSearchHistoryEmpty() {
        return historyDbRepository.isHistoryEmpty();
    }

    public List<HistoryProduct> getSearchHistory() {
        List<HistoryProduct> historyProducts = null;
        try {
            historyProducts = historyDbRepository.getProductSearchesFromHistory(HISTORY_LIMIT);
        } catch (RepositoryException e) {
            e.printStackTrace();
        }
        // Returns null when the read throws, so callers must handle null as well as an empty list.
        return historyProducts;
    }

    public boolean clearSearchHistory() {
        try {
            historyDbRepository.clearAllHistory();
            return true;
        } catch (RepositoryException e) {
            e.printStackTrace();
            // false tells the caller the history may still be present.
            return false;
        }
    }
}
