/*
 * Robolectric tests for the history screen and its storage. Scans are saved through the activity's
 * own repository after create but before the later lifecycle steps, so they already exist when the
 * screen is shown. Rows must appear newest first, tapping one opens the product list without
 * storing it again, and clearing asks for confirmation first. An empty history shows built-in
 * examples, with one more when ApiStandIn answers on the configured API port. Storage keeps the
 * newest 50 entries, and a dropped table makes each HistoryDbRepository operation throw
 * RepositoryException.
 */
package com.tallaza.slickguns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.tallaza.slickguns.database.history.HistoryDbHelper;
import com.tallaza.slickguns.database.history.HistoryDbRepository;
import com.tallaza.slickguns.database.history.HistoryService;
import com.tallaza.slickguns.model.entity.HistoryProduct;
import com.tallaza.slickguns.model.entity.Product;
import com.tallaza.slickguns.model.repository.RepositoryException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import apistandin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** Creates the screen, saves n scans ("Gun 0" oldest) through its repository, then starts it. */
    private HistoryActivity historyWith(int n) {
        // Only create() has run, yet mHistoryRepository is already usable, so the saves land
        // before start, postCreate, resume and visible.
        ActivityController<HistoryActivity> c = Robolectric.buildActivity(HistoryActivity.class).create();
        for (int i = 0; i < n; i++) {
            c.get().mHistoryRepository.saveSearchToDatabase(
                    new Product().setTitle("Gun " + i).setUpc("upc" + i).setImageUrl("http://localhost:1/" + i));
        }
        return c.start().postCreate(null).resume().visible().get();
    }

    /**
     * Returns the newest FirebaseAnalytics line for the event, or null if there is none. The
     * trailing space in the prefix stops the event name from matching a longer name that begins
     * with it.
     */
    private static String lastLog(String event) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith(event + " ")) found = item.msg;
        }
        return found;
    }

    @Test
    public void listsSavedScansNewestFirstAndOpensTappedOne() {
        HistoryActivity a = historyWith(2);
        // Two saves, Gun 0 then Gun 1; the later one must be the first row.
        assertEquals(2, a.mHistoryItemsList.getChildCount());
        View row = a.mHistoryItemsList.getChildAt(0);
        assertEquals("Gun 1", ProductListTest.text(row, R.id.historyProductTitle));
        assertEquals("Gun 0", ProductListTest.text(a.mHistoryItemsList.getChildAt(1), R.id.historyProductTitle));
        assertTrue(ProductListTest.text(row, R.id.historyProductDate).endsWith("ago"));
        assertEquals(View.VISIBLE, a.mClearHistoryButton.getVisibility());
        assertNotNull(((ImageView) row.findViewById(R.id.historyProductImage)).getDrawable());

        row.performClick();
        String log = lastLog("history_product_tapped");
        assertTrue(log, log.contains("UPC=upc1") && log.contains("product_type=history_product"));
        // The product list is started for a result. store_in_history false means reopening a scan
        // from history does not record it again.
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ProductListActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("upc1", next.intent.getStringExtra("upc"));
        assertFalse(next.intent.getBooleanExtra("store_in_history", true));
    }

    @Test
    public void emptyHistoryShowsBuiltInExamplesWithoutClearButton() throws Exception {
        HistoryActivity a = historyWith(0);
        assertEquals(View.GONE, a.mClearHistoryButton.getVisibility());
        // The examples arrive asynchronously, so the test polls until a first row appears before
        // counting.
        ProductListTest.waitFor(() -> a.mHistoryItemsList.getChildCount() > 0);
        // No ApiStandIn is running in this test, and exactly three example rows appear, each
        // captioned as an example instead of with a relative date.
        assertEquals(3, a.mHistoryItemsList.getChildCount());
        View row = a.mHistoryItemsList.getChildAt(0);
        assertTrue(ProductListTest.text(row, R.id.historyProductTitle).startsWith("Ruger Lcp"));
        for (int i = 0; i < 3; i++) {
            assertEquals(a.getString(R.string.example_product_caption),
                    ProductListTest.text(a.mHistoryItemsList.getChildAt(i), R.id.historyProductDate));
        }
        assertEquals(View.GONE, a.mLoader.getVisibility());
    }

    @Test
    public void emptyHistoryShowsTheApiExamples() throws Exception {
        // The server listens on the port taken from the app's own api_base_url, so the app's
        // requests reach it.
        ApiStandIn api = ApiStandIn.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
        try {
            HistoryActivity a = historyWith(0);
            ProductListTest.waitFor(() -> a.mHistoryItemsList.getChildCount() > 0);
            // One row more than without the server; the fourth is the product served by the API,
            // also captioned as an example.
            assertEquals(4, a.mHistoryItemsList.getChildCount());
            assertEquals("Hornady Critical Defense 9mm 115gr FTX 25rd", ProductListTest.text(a.mHistoryItemsList.getChildAt(3), R.id.historyProductTitle));
            assertEquals(a.getString(R.string.example_product_caption), ProductListTest.text(a.mHistoryItemsList.getChildAt(3), R.id.historyProductDate));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            api.stop();
        }
    }

    /**
     * UpNavigationShadow records the target of up navigation, which wentUpTo returns.
     */
    @Test
    @Config(shadows = UpNavigationShadow.class)
    public void clearHistoryAsksThenEmptiesAndGoesHome() {
        HistoryActivity a = historyWith(2);
        a.mClearHistoryButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.clear_history_title), shadowOf(dialog).getTitle().toString());
        assertEquals(a.getString(R.string.clear_history_info), shadowOf(dialog).getMessage().toString());
        // After a negative answer and idling, the history is still present and no activity has
        // been started.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.mHistoryRepository.isSearchHistoryEmpty());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.mClearHistoryButton.performClick();
        // A positive answer logs clear_history_tapped with deal_count=2, empties storage and
        // navigates up to the home screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastLog("clear_history_tapped").contains("deal_count=2"));
        assertTrue(a.mHistoryRepository.isSearchHistoryEmpty());
        assertEquals(HomeScreenActivity.class.getName(), UpNavigationShadow.wentUpTo());
    }

    @Test
    public void storageKeepsNewestFifty() {
        // 51 saves, Gun 0 to Gun 50. The oldest, Gun 0, is dropped, so both the view and storage
        // run from Gun 50 down to Gun 1.
        HistoryActivity a = historyWith(51);
        assertEquals(50, a.mHistoryItemsList.getChildCount());
        List<HistoryProduct> list = a.mHistoryRepository.getSearchHistory();
        assertEquals(50, list.size());
        assertEquals("Gun 50", list.get(0).getTitle());
        assertEquals("Gun 1", list.get(49).getTitle());
        // The date comes from the save itself; Product has no date field to pass one in.
        assertNotNull(list.get(0).getDate());
    }

    @Test
    public void databaseFailuresThrowRepositoryException() {
        // Dropping the history table from a fresh helper makes every statement on it fail, and all
        // four repository operations must report that as RepositoryException.
        HistoryDbHelper helper = new HistoryDbHelper(RuntimeEnvironment.getApplication());
        helper.getWritableDatabase().execSQL("DROP TABLE history");
        final HistoryDbRepository db = new HistoryDbRepository(new HistoryService(helper));
        final HistoryProduct p = new HistoryProduct();
        p.setDate(new java.util.Date());
        assertThrows(RepositoryException.class, () -> db.insertProductToHistory(p));
        assertThrows(RepositoryException.class, () -> db.getProductSearchesFromHistory(50));
        assertThrows(RepositoryException.class, () -> db.deleteOldHistoryAfterLimit(50));
        assertThrows(RepositoryException.class, db::clearAllHistory);
    }
}
