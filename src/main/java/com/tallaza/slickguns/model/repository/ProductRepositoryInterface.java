package com.tallaza.slickguns.model.repository;

import com.tallaza.slickguns.model.entity.Product;

public interface ProductRepositoryInterface {

    /**
     * Looks up a product by UPC for a zip code, throwing RepositoryException on failure.
     */
    Product getProductByUpc(String upc, String zipCode) throws RepositoryException;
}
