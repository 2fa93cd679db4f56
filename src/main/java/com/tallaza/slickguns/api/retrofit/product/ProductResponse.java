package com.tallaza.slickguns.api.retrofit.product;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductResponse {
    @SerializedName("upc")
    public String upc;
    @SerializedName("title")
    public String title;
    @SerializedName("image")
    public String image;
    @SerializedName("variants")
    public List<ProductVariantResponse> variants;
}
