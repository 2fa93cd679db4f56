/*
 * On each get, this factory takes the Retrofit from its provider and asks ApiModule to create the
 * ExampleHistoryService from it, throwing if the result is null. get itself creates a new service
 * on every call.
 */
package com.tallaza.slickguns.di;

import com.tallaza.slickguns.api.retrofit.exampleHistory.ExampleHistoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Creates the example history service from the shared Retrofit.
 */
public final class ApiModule_ProvideExampleHistoryServiceFactory implements Factory<ExampleHistoryService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Both arguments must be non-null, but the asserts check that only when assertions are enabled.
   */
  public ApiModule_ProvideExampleHistoryServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ExampleHistoryService get() {
    return Preconditions.checkNotNull(
        module.provideExampleHistoryService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExampleHistoryService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideExampleHistoryServiceFactory(module, retrofitProvider);
  }
}
