/*
 * Adapts DatabaseModule.provideHistoryDbRepository to a Provider. Each get() pulls a
 * HistoryService from its provider and passes it to the module, building a new repository every
 * time. The component supplies a caching service provider and also caches this factory, so in
 * practice one repository wraps one service.
 */
package com.tallaza.slickguns.di;

import com.tallaza.slickguns.database.history.HistoryDbRepository;
import com.tallaza.slickguns.database.history.HistoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideHistoryDbRepositoryFactory
    implements Factory<HistoryDbRepository> {
  private final DatabaseModule module;

  private final Provider<HistoryService> historyServiceProvider;

  public DatabaseModule_ProvideHistoryDbRepositoryFactory(
      DatabaseModule module, Provider<HistoryService> historyServiceProvider) {
    assert module != null;
    this.module = module;
    assert historyServiceProvider != null;
    this.historyServiceProvider = historyServiceProvider;
  }

  /**
   * The HistoryService is fetched before the module runs. Any exception from building the service
   * or the helper beneath it therefore surfaces here first.
   */
  @Override
  public HistoryDbRepository get() {
    return Preconditions.checkNotNull(
        module.provideHistoryDbRepository(historyServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HistoryDbRepository> create(
      DatabaseModule module, Provider<HistoryService> historyServiceProvider) {
    return new DatabaseModule_ProvideHistoryDbRepositoryFactory(module, historyServiceProvider);
  }
}
