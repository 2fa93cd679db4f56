/*
 * Gson target for a product lookup, holding the UPC, title, image URL and per-store variants.
 */
package com.tallaza.slickguns.api.retrofit.product;

import java.util.List;

public class ProductResponse {
    public String upc;
    public String title;
    public String image;
    public List<ProductVariantResponse> variants;
}
