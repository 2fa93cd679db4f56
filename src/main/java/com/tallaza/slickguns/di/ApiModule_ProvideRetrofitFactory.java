/*
 * Supplies Retrofit by calling the module's provideRetrofit, which takes no dependencies. A null
 * result is rejected with a NullPointerException.
 */
package com.tallaza.slickguns.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Calls provideRetrofit; the component's DoubleCheck keeps the one instance.
 */
public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  public ApiModule_ProvideRetrofitFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Each call invokes provideRetrofit again; this class holds no instance of its own.
   */
  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideRetrofit(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(ApiModule module) {
    return new ApiModule_ProvideRetrofitFactory(module);
  }
}
