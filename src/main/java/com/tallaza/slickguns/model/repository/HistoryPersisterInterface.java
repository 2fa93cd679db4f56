/*
 * Contract for saving one history product, failing with RepositoryException.
 */
package com.tallaza.slickguns.model.repository;

import com.tallaza.slickguns.model.entity.HistoryProduct;

public interface HistoryPersisterInterface {

    void insertProductToHistory(final HistoryProduct product) throws RepositoryException;
}
