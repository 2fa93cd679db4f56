/*
 * Converts between HistoryProduct entities and history rows on top of HistoryService, serving both
 * the write side and the read side of history. Writes store the date as epoch millis and reads
 * rebuild a Date from them, so a date survives the round trip to the millisecond.
 */
package com.tallaza.slickguns.database.history;

import android.database.Cursor;
import android.database.SQLException;

import com.tallaza.slickguns.model.entity.HistoryProduct;
import com.tallaza.slickguns.model.repository.HistoryPersisterInterface;
import com.tallaza.slickguns.model.repository.HistoryRepositoryInterface;
import com.tallaza.slickguns.model.repository.RepositoryException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Maps history rows to HistoryProduct entities. Database failures are rethrown as
 * RepositoryException, except in isHistoryEmpty, which has no checked exception.
 */
public class HistoryDbRepository implements HistoryPersisterInterface, HistoryRepositoryInterface {

    private HistoryService service;

    public HistoryDbRepository(HistoryService service) {
        this.service = service;
    }

    @Override
    public void insertProductToHistory(HistoryProduct product) throws RepositoryException {
        try {
            // The product's date must be set, since its millis fill the NOT NULL date column.
            service.insert(product.getUpc(), product.getTitle(), product.getImage(),
                    product.getDate().getTime());
        } catch (SQLException e) {
            throw new RepositoryException(e.getMessage(), e);
        }
    }

    @Override
    public List<HistoryProduct> getProductSearchesFromHistory(int limit) throws RepositoryException {
        Cursor cursor = null;
        try {
            cursor = service.queryNewest(limit);
            // The cursor's count sizes the list, so a limit of 10 over 3 stored rows returns 3
            // entries.
            List<HistoryProduct> products = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                HistoryProduct product = new HistoryProduct();
                // Column indexes follow the select order in HistoryService, which is 0 upc, 1
                // title, 2 image and 3 date. Changing that query's column list means changing
                // these.
                product.setUpc(cursor.getString(0));
                product.setTitle(cursor.getString(1));
                product.setImage(cursor.getString(2));
                product.setDate(new Date(cursor.getLong(3)));
                products.add(product);
            }
            return products;
        } catch (SQLException e) {
            throw new RepositoryException(e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Keeps the newest limit rows and deletes the rest.
     */
    public void deleteOldHistoryAfterLimit(int limit) throws RepositoryException {
        try {
            service.deleteAfterLimit(limit);
        } catch (SQLException e) {
            throw new RepositoryException(e.getMessage(), e);
        }
    }

    public boolean isHistoryEmpty() {
        return service.count() == 0;
    }

    public void clearAllHistory() throws RepositoryException {
        try {
            service.deleteAll();
        } catch (SQLException e) {
            throw new RepositoryException(e.getMessage(), e);
        }
    }
}
