/*
 * A Retrofit GET on the examples path that returns a list of example entries.
 */
package com.tallaza.slickguns.api.retrofit.exampleHistory;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ExampleHistoryService {

    @GET("examples")
    Call<List<ExampleHistoryResponse>> getExampleProducts();
}
