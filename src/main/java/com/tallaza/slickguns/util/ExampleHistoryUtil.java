/*
 * Supplies example history products, first from a remote service and otherwise from three built-in
 * entries. A successful service result is cached in exampleProducts and returned on later calls. A
 * null body or an IOException returns the built-in list instead and leaves exampleProducts unset,
 * so the next call tries the service again. The built-in list is built once and cached in its own
 * field.
 */
package com.tallaza.slickguns.util;

import com.tallaza.slickguns.api.retrofit.exampleHistory.ExampleHistoryResponse;
import com.tallaza.slickguns.api.retrofit.exampleHistory.ExampleHistoryService;
import com.tallaza.slickguns.model.entity.HistoryProduct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExampleHistoryUtil {

    private ExampleHistoryService service;
    private List<HistoryProduct> exampleProducts;
    private List<HistoryProduct> hardcodedExampleProducts;

    public ExampleHistoryUtil(ExampleHistoryService service) {
        this.service = service;
    }

    public List<HistoryProduct> getExampleProducts() {
        // null means no successful load yet; an empty response still caches an empty list, which
        // is returned from then on with no fallback.
        if (exampleProducts == null) {
            try {
                // execute runs the request on the calling thread, so this method blocks until the
                // service answers or fails.
                List<ExampleHistoryResponse> response = service.getExampleProducts().execute().body();
                // Falls back to the built-in examples when the service returns nothing
                if (response == null) {
                    return hardcodedExampleProducts();
                }
                // Only upc, title and image are copied; the date of each example product stays
                // unset.
                exampleProducts = new ArrayList<>(response.size());
                for (ExampleHistoryResponse exampleHistoryResponse : response) {
                    HistoryProduct product = new HistoryProduct();
                    product.setUpc(exampleHistoryResponse.upc);
                    product.setTitle(exampleHistoryResponse.title);
                    product.setImage(exampleHistoryResponse.image);
                    exampleProducts.add(product);
                }
            } catch (IOException e) {
                // A network failure also falls back without caching, so each later call repeats
                // the request.
                return hardcodedExampleProducts();
            }
        }
        return exampleProducts;
    }

    private List<HistoryProduct> hardcodedExampleProducts() {
        // The same list instance is returned on every call, so changes a caller makes to it are
        // seen by later callers.
        if (hardcodedExampleProducts == null) {
            List<HistoryProduct> list = new ArrayList<>(3);
            HistoryProduct product1 = new HistoryProduct();
            product1.setTitle("Ruger Lcp 3701 6+1 380acp 2.75\"");
            product1.setUpc("736676037018");
            product1.setImage("https://www.budsgunshop.com/catalog/images/54585_7.jpg");

            HistoryProduct product2 = new HistoryProduct();
            product2.setTitle("Glock G19 G3 15-1 9mm 4.01\"");
            product2.setUpc("764503502194");
            product2.setImage("https://www.budsgunshop.com/catalog/images/13711_1.jpg");

            HistoryProduct product3 = new HistoryProduct();
            product3.setTitle("Federal American Eagle .223 Rem. 55gr Mcbt");
            product3.setUpc("029465062323");
            product3.setImage("https://www.budsgunshop.com/catalog/images/69490.jpg");

            list.add(product1);
            list.add(product2);
            list.add(product3);
            hardcodedExampleProducts = list;
        }
        return hardcodedExampleProducts;
    }
}
