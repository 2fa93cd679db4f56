package com.tallaza.slickguns.api.retrofit.product;

import com.tallaza.slickguns.model.entity.Product;
import com.tallaza.slickguns.model.repository.ProductRepositoryInterface;
import com.tallaza.slickguns.model.repository.RepositoryException;

public class ProductRepository implements ProductRepositoryInterface {

    private ProductService service;

    public ProductRepository(ProductService service) {
        this.service = service;
    }

    @Override
    public Product getProductByUpc(String upc, String zipCode) throws RepositoryException {
        throw new RepositoryException("TODO");
    }
}
