/*
 * Declares the history storage chain as singleton bindings. A HistoryDbHelper built from Context
 * feeds a HistoryService, which feeds a HistoryDbRepository, which backs the HistoryRepository
 * that screens receive. Each method only wraps its one argument, so the parameter types fix the
 * order of construction.
 */
package com.tallaza.slickguns.di;

import android.content.Context;

import com.tallaza.slickguns.database.history.HistoryDbHelper;
import com.tallaza.slickguns.database.history.HistoryDbRepository;
import com.tallaza.slickguns.database.history.HistoryService;
import com.tallaza.slickguns.model.repository.HistoryRepository;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DatabaseModule {

    @Provides
    @Singleton
    public HistoryDbHelper provideHistoryDbHelper(Context context) {
        return new HistoryDbHelper(context);
    }

    @Provides
    @Singleton
    public HistoryService provideHistoryServise(HistoryDbHelper historyDbHelper) {
        return new HistoryService(historyDbHelper);
    }

    @Provides
    @Singleton
    public HistoryDbRepository provideHistoryDbRepository(HistoryService historyService) {
        return new HistoryDbRepository(historyService);
    }

    @Provides
    @Singleton
    public HistoryRepository provideHistoryRepository (HistoryDbRepository repository) {
        return new HistoryRepository(repository);
    }

}
