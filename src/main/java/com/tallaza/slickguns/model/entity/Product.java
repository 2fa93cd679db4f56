package com.tallaza.slickguns.model.entity;

import java.util.List;

/**
 * Mutable product record holding a title, a UPC, an image URL and its offers as ProductVariant
 * objects. Each setter returns this so values can be chained in one expression, as the tests do.
 * All fields start null, including variants.
 */
public class Product {

    private String title;
    private String upc;
    private String imageUrl;
    private List<ProductVariant> variants;

    public String getTitle() {
        return title;
    }

    public Product setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getUpc() {
        return upc;
    }

    public Product setUpc(String upc) {
        this.upc = upc;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Product setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public List<ProductVariant> getVariants() {
        return variants;
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show through
     * getVariants.
     */
    public Product setVariants(List<ProductVariant> variants) {
        this.variants = variants;
        return this;
    }
}
