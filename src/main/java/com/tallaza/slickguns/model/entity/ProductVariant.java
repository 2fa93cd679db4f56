/*
 * Holds one store's offer for a product: store name and id, link, price, stock status, shipping
 * rate and an optional sales tax. The BEAN serialization mode makes Parceler copy these values
 * through the getters and setters, which needs the public no-argument constructor. Most setters
 * return this for chaining, but the shipping rate and sales tax setters return nothing.
 */
package com.tallaza.slickguns.model.entity;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class ProductVariant {

    private String store;
    private int storeId;
    private String url;
    private double price;
    private Status status;
    private String shippingRate;
    /**
     * A boxed Float so that null can mean no tax value, which the parcel encoding keeps apart from
     * a tax of 0.
     */
    private Float salesTax;

    /**
     * Analytics logs any non-IN_STOCK value, including null, as out of stock.
     */
    public enum Status {
        IN_STOCK,
        OUT_OF_STOCK
    }

    public ProductVariant() {}

    public String getStore() {
        return store;
    }

    public ProductVariant setStore(String store) {
        this.store = store;
        return this;
    }

    public int getStoreId() {
        return storeId;
    }

    public ProductVariant setStoreId(int storeId) {
        this.storeId = storeId;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ProductVariant setUrl(String url) {
        this.url = url;
        return this;
    }

    public double getPrice() {
        return price;
    }

    public ProductVariant setPrice(double price) {
        this.price = price;
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public ProductVariant setStatus(Status status) {
        this.status = status;
        return this;
    }

    public String getShippingRate() {
        return shippingRate;
    }

    public void setShippingRate(String shippingRate) {
        this.shippingRate = shippingRate;
    }

    public Float getSalesTax() {
        return salesTax;
    }

    public void setSalesTax(Float salesTax) {
        this.salesTax = salesTax;
    }
}
