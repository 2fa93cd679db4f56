/*
 * Gson target for one example entry, holding its UPC, title and image.
 */
package com.tallaza.slickguns.api.retrofit.exampleHistory;

public class ExampleHistoryResponse {
    public String upc;
    public String title;
    public String image;
}
