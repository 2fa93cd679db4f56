/*
 * Supplies ProductService by passing the Retrofit from retrofitProvider to the module's
 * provideProductService on every get call. How often a Retrofit is built therefore depends on that
 * provider, not on this class. A null service from the module is turned into a
 * NullPointerException with the fixed message.
 */
package com.tallaza.slickguns.di;

import com.tallaza.slickguns.api.retrofit.product.ProductService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Creates the product service from the shared Retrofit.
 */
public final class ApiModule_ProvideProductServiceFactory implements Factory<ProductService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * With assertions disabled these checks do nothing, and a null is stored as given.
   */
  public ApiModule_ProvideProductServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductService get() {
    return Preconditions.checkNotNull(
        module.provideProductService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideProductServiceFactory(module, retrofitProvider);
  }
}
