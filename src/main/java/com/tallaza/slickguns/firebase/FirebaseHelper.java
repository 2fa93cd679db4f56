/*
 * Wraps a FirebaseAnalytics instance and turns app actions into analytics records. Most methods
 * build a Bundle whose values are all strings and log it under a fixed event name, while the
 * camera method sets a user property instead. Event methods stamp a "date" value from
 * getCurrentDate, so every call shares the one UTC formatter created in the constructor. The two
 * scan methods log the same event name and differ only in their product values and the
 * server_response and server_error_message values.
 */
package com.tallaza.slickguns.firebase;

import android.os.Build;
import android.os.Bundle;

import com.tallaza.slickguns.model.entity.HistoryProduct;
import com.tallaza.slickguns.model.entity.Product;
import com.tallaza.slickguns.model.entity.ProductVariant;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FirebaseHelper {

    private FirebaseAnalytics firebaseAnalytics;

    private DateFormat dateFormat;

    public FirebaseHelper(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
        // Locale.US keeps the digits and separators independent of the device locale, and the
        // pattern carries no zone suffix, so a time of 14:05:09 renders as the date followed by
        // T14:05:09.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // Every timestamp is written in UTC, so events from devices in different time zones line
        // up without conversion.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public void grantingAccessToCamera(boolean accessGranted) {
        // A user property stays attached to the user rather than to one event, and is stored as
        // the string "true" or "false".
        firebaseAnalytics.setUserProperty("camera_allowed", Boolean.toString(accessGranted));
    }

    public void scanPerformed(String barcode, Product product) {
        Bundle props = new Bundle();
        props.putString("UPC", barcode);
        props.putString("date", getCurrentDate());
        // A null product is still logged, with placeholder image and title strings, and
        // server_response below stays "success", so a lookup that found nothing counts as a
        // successful response.
        props.putString("product_image", product != null ? product.getImageUrl() : "No image");
        props.putString("product_title", product != null ? product.getTitle() : "No product found");
        props.putString("server_response", "success");
        // An explicit null keeps this event's keys the same as the failure event, which fills this
        // key with the message.
        props.putString("server_error_message", null);
        props.putString("device_model", Build.MODEL);
        props.putString("device_sdk", Integer.toString(Build.VERSION.SDK_INT));
        firebaseAnalytics.logEvent("UPC_scanned", props);
    }

    public void scanPerformedWithServerError(String barcode, String message) {
        Bundle props = new Bundle();
        props.putString("UPC", barcode);
        props.putString("date", getCurrentDate());
        props.putString("product_image", "No image");
        props.putString("product_title", "No product found");
        // Only this value and the error message tell a failed lookup apart from a successful one,
        // since both log "UPC_scanned".
        props.putString("server_response", "failure");
        props.putString("server_error_message", message);
        props.putString("device_model", Build.MODEL);
        props.putString("device_sdk", Integer.toString(Build.VERSION.SDK_INT));
        firebaseAnalytics.logEvent("UPC_scanned", props);
    }

    /**
     * Both arguments are dereferenced without null checks, so neither may be null.
     */
    public void dealLinkTapped(Product product, ProductVariant productVariant) {
        Bundle props = new Bundle();
        props.putString("product_title", product.getTitle());
        props.putString("date", getCurrentDate());
        props.putString("link", productVariant.getUrl());
        // Double.toString gives "499.99" for 499.99 and "500.0" for 500, so whole prices keep a
        // trailing ".0".
        props.putString("price", Double.toString(productVariant.getPrice()));
        props.putString("UPC", product.getUpc());
        props.putString("store_name", productVariant.getStore());
        props.putString("store_ID", Integer.toString(productVariant.getStoreId()));
        // Any status other than IN_STOCK, including null, is logged as "Out of stock".
        props.putString("availability", productVariant.getStatus() == ProductVariant.Status.IN_STOCK ? "Available" : "Out of stock");
        firebaseAnalytics.logEvent("deal_link_tapped", props);
    }

    public void historyScreenViewed(String fromScreen) {
        Bundle props = new Bundle();
        props.putString("date", getCurrentDate());
        props.putString("from_screen", fromScreen);
        firebaseAnalytics.logEvent("history_screen_view", props);
    }

    public void historyProductTapped(HistoryProduct product, String productType) {
        Bundle props = new Bundle();
        props.putString("UPC", product.getUpc());
        props.putString("date", getCurrentDate());
        props.putString("product_image", product.getImage());
        props.putString("product_title", product.getTitle());
        props.putString("product_type", productType);
        firebaseAnalytics.logEvent("history_product_tapped", props);
    }

    public void homeButtonTapped(String fromScreen) {
        Bundle props = new Bundle();
        props.putString("date", getCurrentDate());
        props.putString("from_screen", fromScreen);
        firebaseAnalytics.logEvent("home_button_tapped", props);
    }

    public void clearHistoryTapped(int historyProductsCount) {
        Bundle props = new Bundle();
        props.putString("date", getCurrentDate());
        // The count of history products is sent under the key "deal_count".
        props.putString("deal_count", Integer.toString(historyProductsCount));
        firebaseAnalytics.logEvent("clear_history_tapped", props);
    }

    public String getCurrentDate() {
        // Each call formats a fresh Date, so two calls within one method can differ by a second at
        // a boundary.
        return dateFormat.format(new Date());
    }
}
