package com.tallaza.slickguns.api.retrofit.product;

public interface ProductService {
}
