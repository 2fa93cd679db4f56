package com.tallaza.slickguns.api.retrofit.product;

import com.google.gson.annotations.SerializedName;

public class ProductVariantResponse {
    @SerializedName("store")
    public String store;
    @SerializedName("store_id")
    public int storeId;
    @SerializedName("url")
    public String url;
    @SerializedName("price")
    public double price;
    @SerializedName("in_stock")
    public boolean inStock;
    @SerializedName("shipping_rate")
    public String shippingRate;
    /**
     * Absent or null when the request's zip code has no known sales tax.
     */
    @SerializedName("sales_tax")
    public Float salesTax;
}
