/*
 * Dagger module that builds one Retrofit client for the base URL with Gson conversion, then the
 * singleton services from it. One chain runs from Retrofit to ProductService to ProductRepository,
 * which is exposed as ProductRepositoryInterface. The other runs from Retrofit to
 * ExampleHistoryService to ExampleHistoryUtil.
 */
package com.tallaza.slickguns.di;

import com.tallaza.slickguns.api.retrofit.exampleHistory.ExampleHistoryService;
import com.tallaza.slickguns.api.retrofit.product.ProductRepository;
import com.tallaza.slickguns.api.retrofit.product.ProductService;
import com.tallaza.slickguns.model.repository.ProductRepositoryInterface;
import com.tallaza.slickguns.util.ExampleHistoryUtil;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class ApiModule {

    private final String baseUrl;

    public ApiModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit() {
        // Retrofit rejects a base URL whose path does not end in a slash, so the string resource
        // must end with one for relative paths like products/{upc} to resolve.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    public ExampleHistoryService provideExampleHistoryService(Retrofit retrofit) {
        return retrofit.create(ExampleHistoryService.class);
    }

    @Provides
    @Singleton
    public ExampleHistoryUtil provideExampleHistoryUtility(ExampleHistoryService service) {
        return new ExampleHistoryUtil(service);
    }

    @Provides
    @Singleton
    public ProductService provideProductService(Retrofit retrofit) {
        return retrofit.create(ProductService.class);
    }

    @Provides
    @Singleton
    public ProductRepositoryInterface provideProductRepository(ProductService service) {
        return new ProductRepository(service);
    }
}
