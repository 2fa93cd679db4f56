/*
 * Fetches a product by UPC and zip code through the Retrofit ProductService and converts the
 * JSON-mapped response into the app's Product entity. getProductByUpc runs the call synchronously.
 * It turns network failures and HTTP errors into RepositoryException and treats a 404 as no
 * product. toProduct then copies the top-level fields and builds one ProductVariant per response
 * variant.
 */
package com.tallaza.slickguns.api.retrofit.product;

import com.tallaza.slickguns.model.entity.Product;
import com.tallaza.slickguns.model.entity.ProductVariant;
import com.tallaza.slickguns.model.repository.ProductRepositoryInterface;
import com.tallaza.slickguns.model.repository.RepositoryException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;
import retrofit2.Response;

public class ProductRepository implements ProductRepositoryInterface {

    /**
     * The status for an unknown UPC. It is checked before isSuccessful, which would also be false
     * for it and would otherwise throw.
     */
    private static final int NOT_FOUND = 404;

    private ProductService service;

    public ProductRepository(ProductService service) {
        this.service = service;
    }

    /**
     * Blocks until the API answers. Returns null when the API has no product for the UPC.
     */
    @Override
    public Product getProductByUpc(String upc, String zipCode) throws RepositoryException {
        Response<ProductResponse> response;
        try {
            // execute blocks the calling thread, so callers must stay off the main thread, where
            // Android forbids network access.
            response = service.getProductByUpc(upc, zipCode).execute();
        } catch (IOException e) {
            throw new RepositoryException(e.getMessage(), e);
        }

        if (response.code() == NOT_FOUND) {
            return null;
        }
        // Any other status outside 200 to 299, for example 500, becomes a RepositoryException
        // wrapping Retrofit's HttpException, whose message carries the code.
        if (!response.isSuccessful()) {
            HttpException e = new HttpException(response);
            throw new RepositoryException(e.getMessage(), e);
        }

        return toProduct(response.body());
    }

    private Product toProduct(ProductResponse response) {
        List<ProductVariant> variants = new ArrayList<>();
        for (ProductVariantResponse variantResponse : response.variants) {
            // The boolean inStock maps true to IN_STOCK and false to OUT_OF_STOCK.
            ProductVariant variant = new ProductVariant()
                    .setStore(variantResponse.store)
                    .setStoreId(variantResponse.storeId)
                    .setUrl(variantResponse.url)
                    .setPrice(variantResponse.price)
                    .setStatus(variantResponse.inStock ? ProductVariant.Status.IN_STOCK : ProductVariant.Status.OUT_OF_STOCK);
            // Shipping rate and sales tax are copied from the response outside the builder chain.
            variant.setShippingRate(variantResponse.shippingRate);
            variant.setSalesTax(variantResponse.salesTax);
            variants.add(variant);
        }

        return new Product()
                .setUpc(response.upc)
                .setTitle(response.title)
                .setImageUrl(response.image)
                .setVariants(variants);
    }
}
