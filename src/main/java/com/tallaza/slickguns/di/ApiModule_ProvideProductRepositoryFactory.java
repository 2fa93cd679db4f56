/*
 * Supplies the product repository. Each get call asks serviceProvider for a ProductService and
 * hands it to the module's provideProductRepository. A null from the module becomes a
 * NullPointerException with the fixed message, so it never reaches the injection site.
 */
package com.tallaza.slickguns.di;

import com.tallaza.slickguns.api.retrofit.product.ProductService;
import com.tallaza.slickguns.model.repository.ProductRepositoryInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the product repository on the product service.
 */
public final class ApiModule_ProvideProductRepositoryFactory implements Factory<ProductRepositoryInterface> {
  private final ApiModule module;

  private final Provider<ProductService> serviceProvider;

  public ApiModule_ProvideProductRepositoryFactory(ApiModule module, Provider<ProductService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ProductRepositoryInterface get() {
    return Preconditions.checkNotNull(
        module.provideProductRepository(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and the provider and calls neither, so the service is not resolved
   * until get runs.
   */
  public static Factory<ProductRepositoryInterface> create(ApiModule module, Provider<ProductService> serviceProvider) {
    return new ApiModule_ProvideProductRepositoryFactory(module, serviceProvider);
  }
}
