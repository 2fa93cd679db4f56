package com.tallaza.slickguns.database.history;

import com.tallaza.slickguns.model.entity.HistoryProduct;
import com.tallaza.slickguns.model.repository.HistoryPersisterInterface;
import com.tallaza.slickguns.model.repository.HistoryRepositoryInterface;
import com.tallaza.slickguns.model.repository.RepositoryException;

import java.util.ArrayList;
import java.util.List;

public class HistoryDbRepository implements HistoryPersisterInterface, HistoryRepositoryInterface {

    public HistoryDbRepository(HistoryService service) {
    }

    @Override
    public void insertProductToHistory(HistoryProduct product) throws RepositoryException {
    }

    @Override
    public List<HistoryProduct> getProductSearchesFromHistory(int limit) throws RepositoryException {
        return new ArrayList<>();
    }

    public void deleteOldHistoryAfterLimit(int limit) throws RepositoryException {
    }

    public boolean isHistoryEmpty() {
        return true;
    }

    public void clearAllHistory() throws RepositoryException {
    }
}
