/*
 * Contract for reading history products up to a limit, failing with RepositoryException.
 */
package com.tallaza.slickguns.model.repository;

import com.tallaza.slickguns.model.entity.HistoryProduct;

import java.util.List;

public interface HistoryRepositoryInterface {

    List<HistoryProduct> getProductSearchesFromHistory(final int limit) throws RepositoryException;
}
