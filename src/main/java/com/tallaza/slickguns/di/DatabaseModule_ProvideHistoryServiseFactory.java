/*
 * Adapts DatabaseModule.provideHistoryServise to a Provider. Each get() asks the helper provider
 * for a HistoryDbHelper and hands it to the module, which wraps it in a new HistoryService. The
 * component passes in the cached helper provider and caches this factory too, so one service sits
 * on one helper.
 */
package com.tallaza.slickguns.di;

import com.tallaza.slickguns.database.history.HistoryDbHelper;
import com.tallaza.slickguns.database.history.HistoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideHistoryServiseFactory implements Factory<HistoryService> {
  private final DatabaseModule module;

  private final Provider<HistoryDbHelper> historyDbHelperProvider;

  /**
   * The module reference is kept so that get() calls the module instance from the Builder,
   * including one the caller replaced.
   */
  public DatabaseModule_ProvideHistoryServiseFactory(
      DatabaseModule module, Provider<HistoryDbHelper> historyDbHelperProvider) {
    assert module != null;
    this.module = module;
    assert historyDbHelperProvider != null;
    this.historyDbHelperProvider = historyDbHelperProvider;
  }

  @Override
  public HistoryService get() {
    return Preconditions.checkNotNull(
        module.provideHistoryServise(historyDbHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The static create method and the public constructor do the same thing; initialize uses create.
   */
  public static Factory<HistoryService> create(
      DatabaseModule module, Provider<HistoryDbHelper> historyDbHelperProvider) {
    return new DatabaseModule_ProvideHistoryServiseFactory(module, historyDbHelperProvider);
  }
}
