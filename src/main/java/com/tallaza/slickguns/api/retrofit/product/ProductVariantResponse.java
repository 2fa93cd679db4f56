package com.tallaza.slickguns.api.retrofit.product;

import com.google.gson.annotations.SerializedName;

public class ProductVariantResponse {
    public String store;
    @SerializedName("store_id")
    public int storeId;
    public String url;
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
