/*
 * Adapts DatabaseModule.provideHistoryRepository to a Provider, the last link of the history
 * chain. Each get() pulls a HistoryDbRepository from its provider and passes it to the module,
 * which can trigger creation of the helper, service and database repository below it on first use.
 * The component caches the result, so every screen receives the same HistoryRepository.
 */
package com.tallaza.slickguns.di;

import com.tallaza.slickguns.database.history.HistoryDbRepository;
import com.tallaza.slickguns.model.repository.HistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideHistoryRepositoryFactory
    implements Factory<HistoryRepository> {
  private final DatabaseModule module;

  private final Provider<HistoryDbRepository> historyDbRepositoryProvider;

  public DatabaseModule_ProvideHistoryRepositoryFactory(
      DatabaseModule module, Provider<HistoryDbRepository> historyDbRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert historyDbRepositoryProvider != null;
    this.historyDbRepositoryProvider = historyDbRepositoryProvider;
  }

  /**
   * The module result is null-checked, so a provider method that returns null fails at the point
   * of injection with a clear message instead of later in a screen.
   */
  @Override
  public HistoryRepository get() {
    return Preconditions.checkNotNull(
        module.provideHistoryRepository(historyDbRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HistoryRepository> create(
      DatabaseModule module, Provider<HistoryDbRepository> historyDbRepositoryProvider) {
    return new DatabaseModule_ProvideHistoryRepositoryFactory(module, historyDbRepositoryProvider);
  }
}
