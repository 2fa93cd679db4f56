/*
 * Adapts DatabaseModule.provideHistoryDbHelper to a Provider. On each get() it asks the context
 * provider for a Context, passes it to the module and returns the new helper. This factory does
 * not cache, so the component wraps it in DoubleCheck to keep a single helper.
 */
package com.tallaza.slickguns.di;

import android.content.Context;

import com.tallaza.slickguns.database.history.HistoryDbHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideHistoryDbHelperFactory implements Factory<HistoryDbHelper> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideHistoryDbHelperFactory(
      DatabaseModule module, Provider<Context> contextProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null argument is stored and
    // fails later, inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * A null returned by the module throws NullPointerException here, so it never reaches an
   * injected field.
   */
  @Override
  public HistoryDbHelper get() {
    return Preconditions.checkNotNull(
        module.provideHistoryDbHelper(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HistoryDbHelper> create(
      DatabaseModule module, Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideHistoryDbHelperFactory(module, contextProvider);
  }
}
