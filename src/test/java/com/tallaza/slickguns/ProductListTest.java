/*
 * Robolectric tests for the product list screen. ApiStandIn is started before and stopped after
 * each test on the port of the configured API base URL. Each screen is opened with a UPC intent
 * and waited on until its loader hides; the tests then check offers, errors, ZIP code handling,
 * links, the image dialog and navigation. Submitting or removing a ZIP code finishes the activity
 * and starts a new one, so helpers reopen the screen from the next started intent. waitFor and
 * text are also used by the history tests.
 */
package com.tallaza.slickguns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import apistandin.ApiStandIn;

import com.tallaza.slickguns.model.entity.ProductVariant;
import com.tallaza.slickguns.model.entity.ProductVariant$$Parcelable;

/** Native graphics, so that text is measured and a long shipping line is really cut. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductListTest {

    /**
     * The UPC for which the server returns one product with two in-stock offers and one
     * out-of-stock offer, as the first test checks.
     */
    private static final String UPC = "736676037018";

    private ApiStandIn mServer;

    @Before
    public void startServer() throws Exception {
        // The port is read from the same api_base_url string the app uses, so the app and the
        // server agree; only the port is taken from the URL.
        mServer = ApiStandIn.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
    }

    @After
    public void stopServer() {
        // Stopped after every test, so each test starts its own server.
        mServer.stop();
    }

    @Test
    public void showsTheOffersForTheUpc() {
        ProductListActivity a = open(UPC);
        assertEquals("Ruger Lcp 3701 6+1 380acp 2.75\"", a.mProductTitle.getText().toString());
        assertEquals(View.VISIBLE, a.mProductImage.getVisibility());
        assertEquals(2, a.mInStockProductListContainer.getChildCount());
        View offer = a.mInStockProductListContainer.getChildAt(0);
        assertEquals("Range Supply Co.", text(offer, R.id.productStoreName));
        assertEquals("$219.99", text(offer, R.id.productPrice));
        // With no ZIP code stored, the sales-tax text is empty. The second in-stock offer has no
        // shipping data and falls back to the no-information string.
        assertEquals("Free shipping", text(offer, R.id.productShippingRate));
        assertEquals("", text(offer, R.id.productSalesTax));
        assertEquals(a.getString(R.string.shipping_rate_no_information),
                text(a.mInStockProductListContainer.getChildAt(1), R.id.productShippingRate));
        assertEquals(1, a.mOutOfStockProductListContainer.getChildCount());
        View cut = a.mOutOfStockProductListContainer.getChildAt(0);
        assertEquals("Trailhead Sports", text(cut, R.id.productStoreName));
        // The out-of-stock offer's long shipping line is cut, which shows its more text. This
        // needs measured layout, hence the wait.
        waitFor(() -> cut.findViewById(R.id.shippingRateMoreText).getVisibility() == View.VISIBLE);
        // The add section is shown because no ZIP code is stored yet.
        assertEquals(View.VISIBLE, a.mZipCodeAddSection.getVisibility());

        // Opening with store_in_history true recorded the UPC; reopening with false leaves the
        // count at one.
        assertEquals(UPC, a.mHistoryRepository.getSearchHistory().get(0).getUpc());
        open(new Intent(a, ProductListActivity.class).putExtra("upc", UPC).putExtra("store_in_history", false));
        assertEquals(1, a.mHistoryRepository.getSearchHistory().size());
    }

    @Test
    public void showsWhyThereAreNoOffers() {
        // Three causes in turn: a UPC with no data, then the server stopped, then no active
        // network. Each must show its own message and hide the title.
        assertError(R.string.error_message_no_data, open("000000000000"));
        mServer.stop();
        assertError(R.string.error_message_api_error, open(UPC));
        // With no active network info, the no-connection message replaces the API error shown just
        // before.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertError(R.string.error_message_no_network_connection, open(UPC));
    }

    @Test
    public void zipCodeReloadsTheOffersWithSalesTax() {
        // Submitting 02134 restarts the screen. The new screen shows the ZIP code in the edit
        // section and a tax amount on offers from both lists.
        ProductListActivity a = submitZipCode(open(UPC), "02134");
        assertEquals("02134", a.mZipCodeText.getText().toString());
        assertEquals(View.VISIBLE, a.mZipCodeEditSection.getVisibility());
        assertEquals("+ $13.75 Tax", text(a.mInStockProductListContainer.getChildAt(0), R.id.productSalesTax));
        assertEquals("+ $12.84 Tax", text(a.mOutOfStockProductListContainer.getChildAt(0), R.id.productSalesTax));
        // The reload caused by the ZIP code adds no second history entry.
        assertEquals(1, a.mHistoryRepository.getSearchHistory().size());
    }

    @Test
    public void zipCodeIsCheckedEditedAndRemoved() {
        ProductListActivity a = open(UPC);
        // Four digits and a letter are both rejected with a toast, and the activity keeps running.
        // The toast is reset between the two checks so the second cannot pass on the first toast.
        a.mZipCodeInput.setText("1234");
        a.mZipCodeButton.performClick();
        assertEquals(a.getString(R.string.zip_code_invalid_message), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        a.mZipCodeInput.setText("9021a");
        a.mZipCodeButton.performClick();
        assertEquals(a.getString(R.string.zip_code_invalid_message), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // Edit fills the input with the stored ZIP code and offers cancel. Cancel returns to the
        // edit section without changing the code.
        a = submitZipCode(a, "90210");
        a.mZipCodeEditButton.performClick();
        assertEquals("90210", a.mZipCodeInput.getText().toString());
        assertEquals(View.VISIBLE, a.mZipCodeCancelButton.getVisibility());
        a.mZipCodeCancelButton.performClick();
        assertEquals(View.GONE, a.mZipCodeAddSection.getVisibility());
        assertEquals(View.VISIBLE, a.mZipCodeEditSection.getVisibility());

        // Remove clears the input, stores 0 as the ZIP code (storedZipCode would give -1 if
        // nothing were stored) and restarts the screen, whose offers then carry no tax.
        a.mZipCodeRemoveButton.performClick();
        assertEquals(View.VISIBLE, a.mZipCodeAddSection.getVisibility());
        assertEquals("", a.mZipCodeInput.getText().toString());
        assertEquals(0, storedZipCode(a));
        assertTrue(a.isFinishing());
        a = open(shadowOf(a).getNextStartedActivity());
        assertEquals("", text(a.mInStockProductListContainer.getChildAt(0), R.id.productSalesTax));

        a = submitZipCode(a, "10001");
        a.mZipCodeEditButton.performClick();
        // Submitting an empty input while editing acts like remove: 0 is stored and the restarted
        // screen shows no tax.
        a.mZipCodeInput.setText("");
        a.mZipCodeButton.performClick();
        assertEquals(0, storedZipCode(a));
        a = open(shadowOf(a).getNextStartedActivity());
        assertEquals("", text(a.mInStockProductListContainer.getChildAt(0), R.id.productSalesTax));
    }

    @Test
    public void anOfferKeepsItsFieldsThroughAParcel() {
        // Round-trips an offer through the ProductVariant$$Parcelable wrapper.
        ProductVariant variant = new ProductVariant().setStore("Range Supply Co.").setStoreId(7)
                .setUrl("http://example.com/offer").setPrice(219.99).setStatus(ProductVariant.Status.IN_STOCK);
        variant.setSalesTax(0.0625f);
        Parcel parcel = Parcel.obtain();
        new ProductVariant$$Parcelable(variant).writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it must go back to 0 before reading.
        parcel.setDataPosition(0);
        ProductVariant read = ProductVariant$$Parcelable.CREATOR.createFromParcel(parcel).getParcel();
        parcel.recycle();
        assertEquals("Range Supply Co.", read.getStore());
        assertEquals(7, read.getStoreId());
        assertEquals("http://example.com/offer", read.getUrl());
        // A delta of 0 requires the price and the tax to come back exactly.
        assertEquals(219.99, read.getPrice(), 0);
        assertEquals(ProductVariant.Status.IN_STOCK, read.getStatus());
        assertEquals(0.0625f, read.getSalesTax(), 0);
    }

    @Test
    public void tappingAnOfferOpensItsLink() {
        ProductListActivity a = open(UPC);
        // An activity is registered for ACTION_VIEW on the first offer's link so that the intent
        // resolves. The click must then start that view intent and log deal_link_tapped.
        Uri link = Uri.parse("https://range-supply.example/p/736676037018");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.applicationInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
        browser.activityInfo.name = "Browser";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, link), browser);

        a.mInStockProductListContainer.getChildAt(0).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getData());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("deal_link_tapped ")));
    }

    @Test
    public void tappingTheImageEnlargesIt() {
        final ProductListActivity a = open(UPC);
        // The image has no click listener when the loader hides, so the test waits for one before
        // clicking.
        waitFor(() -> a.mProductImage.hasOnClickListeners());
        a.mProductImage.performClick();
        // Fragment transactions are queued; running them makes the image_dialog fragment findable
        // by its tag.
        a.getFragmentManager().executePendingTransactions();
        ImageDialogFragment dialog = (ImageDialogFragment) a.getFragmentManager().findFragmentByTag("image_dialog");
        assertTrue(dialog.getDialog().isShowing());
        final ImageView image = dialog.getDialog().findViewById(R.id.dialogImage);
        // Waits until the enlarged image is a bitmap 200 pixels wide, which needs real decoding
        // under native graphics mode.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 200);
    }

    @Test
    @Config(shadows = UpNavigationShadow.class)
    public void navigatesToScannerHistoryAndHome() {
        ProductListActivity a = open(UPC);
        // The back button starts the scanner, the history button starts the history screen, and
        // the toolbar home button goes up to the home screen.
        a.mBackButton.performClick();
        Intent scanner = shadowOf(a).getNextStartedActivity();
        assertEquals(BarcodeScannerActivity.class.getName(), scanner.getComponent().getClassName());
        a.mHistoryButton.performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.mToolbar.findViewById(R.id.toolbarHomeButton).performClick();
        assertEquals(HomeScreenActivity.class.getName(), UpNavigationShadow.wentUpTo());

        // A cancelled scanner result followed by back also goes up to the home screen.
        shadowOf(a).receiveResult(scanner, Activity.RESULT_CANCELED, null);
        a.onBackPressed();
        assertEquals(HomeScreenActivity.class.getName(), UpNavigationShadow.wentUpTo());
    }

    /**
     * A valid ZIP code finishes this activity; the screen returned is the one built from the next
     * started intent.
     */
    private static ProductListActivity submitZipCode(ProductListActivity a, String zipCode) {
        a.mZipCodeInput.setText(zipCode);
        a.mZipCodeButton.performClick();
        assertTrue(a.isFinishing());
        return open(shadowOf(a).getNextStartedActivity());
    }

    private static int storedZipCode(ProductListActivity a) {
        // Reads the ZIP code from the activity's private preferences; -1 means none is stored, and
        // the tests expect 0 after removal.
        return a.getPreferences(Context.MODE_PRIVATE).getInt(a.getString(R.string.preferences_zip_code), -1);
    }

    /**
     * An error screen must show the expected message and hide the product title.
     */
    private static void assertError(int message, ProductListActivity a) {
        assertEquals(a.getString(message), a.mErrorMessage.getText().toString());
        assertEquals(View.GONE, a.mProductTitle.getVisibility());
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView, and
     * NullPointerException if the row has no such view.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ProductListActivity open(String upc) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("upc", upc).putExtra("store_in_history", true));
    }

    /**
     * setup runs the lifecycle through resume, and the screen is returned only once the loader is
     * gone.
     */
    private static ProductListActivity open(Intent intent) {
        final ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        waitFor(() -> activity.mLoader.getVisibility() == View.GONE);
        return activity;
    }

    /** Idles the main looper until condition holds, for at most about 10 s; background work included. */
    static void waitFor(BooleanSupplier condition) {
        // 250 rounds of 20 ms looper time plus 20 ms of real sleep, so at most 5 s of each. The
        // sleep lets background threads progress, and the idle runs what they posted to the main
        // thread.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a timeout fails with an assertion instead of
        // returning quietly.
        assertTrue(condition.getAsBoolean());
    }
}
