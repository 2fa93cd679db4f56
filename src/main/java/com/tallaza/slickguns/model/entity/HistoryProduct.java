package com.tallaza.slickguns.model.entity;

import java.util.Date;

/**
 * Mutable holder for one history entry: the product title, its UPC, an image reference and the
 * date it was stored. Every field starts null. Unlike Product, the setters return void and cannot
 * be chained.
 */
public class HistoryProduct {

    private String title;
    private String upc;
    private String image;
    private Date date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpc() {
        return upc;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
