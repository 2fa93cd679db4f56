package com.tallaza.slickguns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.tallaza.slickguns.di.ApiModule;
import com.tallaza.slickguns.model.entity.Product;
import com.tallaza.slickguns.model.entity.ProductVariant;
import com.tallaza.slickguns.model.repository.ProductRepositoryInterface;
import com.tallaza.slickguns.model.repository.RepositoryException;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apistandin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class ProductRepositoryTest {

    private final String mBaseUrl = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
    private final int mPort = Uri.parse(mBaseUrl).getPort();

    private ProductRepositoryInterface repository() {
        ApiModule module = new ApiModule(mBaseUrl);
        return module.provideProductRepository(module.provideProductService(module.provideRetrofit()));
    }

    @Test
    public void answersTheProductWithTaxForTheZipCodeOrNullForAnUnknownUpc() throws Exception {
        ApiStandIn server = ApiStandIn.start(mPort);
        try {
            Product product = repository().getProductByUpc("764503502194", "60601");
            assertEquals("764503502194", product.getUpc());
            assertEquals("Glock G19 G3 15-1 9mm 4.01\"", product.getTitle());
            assertEquals(mBaseUrl + "images/764503502194.png", product.getImageUrl());
            ProductVariant inStock = product.getVariants().get(0);
            assertEquals("Outdoor Depot", inStock.getStore());
            assertEquals(12, inStock.getStoreId());
            assertEquals("https://outdoor-depot.example/item?upc=764503502194", inStock.getUrl());
            assertEquals(499.99, inStock.getPrice(), 0);
            assertEquals(ProductVariant.Status.IN_STOCK, inStock.getStatus());
            assertEquals("$19.99 flat rate", inStock.getShippingRate());
            assertEquals(51.25f, inStock.getSalesTax(), 0);
            assertEquals(ProductVariant.Status.OUT_OF_STOCK, product.getVariants().get(1).getStatus());

            assertNull(repository().getProductByUpc("764503502194", "0").getVariants().get(0).getSalesTax());
            assertNull(repository().getProductByUpc("000000000000", "0"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void failsWithTheCausesMessageWhenTheCallFails() throws Exception {
        assertFailure("Failed to connect to localhost");

        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), mPort), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            assertFailure("HTTP 500 Internal Server Error");
        } finally {
            failing.stop(0);
        }
    }

    private void assertFailure(String message) {
        try {
            repository().getProductByUpc("764503502194", "0");
            fail();
        } catch (RepositoryException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(message));
        }
    }
}
