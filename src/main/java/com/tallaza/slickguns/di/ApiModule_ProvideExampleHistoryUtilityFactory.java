/*
 * On each get, this factory pulls an ExampleHistoryService from its provider and has ApiModule
 * wrap it in a new ExampleHistoryUtil, throwing if the module returns null. The provider is
 * queried at get time, not in the constructor, so building this factory creates no service.
 */
package com.tallaza.slickguns.di;

import com.tallaza.slickguns.api.retrofit.exampleHistory.ExampleHistoryService;
import com.tallaza.slickguns.util.ExampleHistoryUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the example history service in the utility that HistoryActivity uses.
 */
public final class ApiModule_ProvideExampleHistoryUtilityFactory implements Factory<ExampleHistoryUtil> {
  private final ApiModule module;

  private final Provider<ExampleHistoryService> serviceProvider;

  /**
   * These null checks are asserts, so they run only with assertions enabled.
   */
  public ApiModule_ProvideExampleHistoryUtilityFactory(ApiModule module, Provider<ExampleHistoryService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ExampleHistoryUtil get() {
    return Preconditions.checkNotNull(
        module.provideExampleHistoryUtility(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExampleHistoryUtil> create(ApiModule module, Provider<ExampleHistoryService> serviceProvider) {
    return new ApiModule_ProvideExampleHistoryUtilityFactory(module, serviceProvider);
  }
}
