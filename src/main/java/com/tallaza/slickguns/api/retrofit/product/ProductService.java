/*
 * A Retrofit GET of products/{upc}, with the zip code sent as the zip query parameter.
 */
package com.tallaza.slickguns.api.retrofit.product;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProductService {

    @GET("products/{upc}")
    Call<ProductResponse> getProductByUpc(@Path("upc") String upc, @Query("zip") String zipCode);
}
