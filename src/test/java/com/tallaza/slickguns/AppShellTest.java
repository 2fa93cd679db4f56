/*
 * Robolectric tests of the launch path and the home screen. The launcher intent opens the splash
 * screen, which must start the home screen and finish. Whether a dialog then appears depends on
 * whether a package with the Google Play services name is registered; cancelling that dialog shows
 * a toast and closes the app. The last test covers both home buttons, the history analytics event
 * and leaving the app with back.
 */
package com.tallaza.slickguns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * Registers the package with the shadow package manager. It must run before startHome, because
     * the dialog is already showing once the home screen has started.
     */
    private static void installPlayServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    /**
     * Uses the package's real launch intent, so the launcher entry is what starts the app. It then
     * builds the home screen from the intent the splash screen forwarded.
     */
    private static HomeScreenActivity startHome() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(HomeScreenActivity.class, next).setup().get();
    }

    @Test
    public void launcherReachesHomeScreenWithPlayServices() {
        installPlayServices();
        HomeScreenActivity home = startHome();
        assertEquals(home.getString(R.string.home_info_text), home.mHomeScreenInfoText.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(home.isFinishing());
    }

    @Test
    public void missingPlayServicesShowsDialogWhoseCancelClosesTheApp() {
        HomeScreenActivity home = startHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.cancel();
        // Idling delivers the cancel callback, which shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.error_message_google_play_services_required), ShadowToast.getTextOfLatestToast());
        // Advancing the looper clock 3.5 s lets work delayed after the toast run; only after that
        // is the activity finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeButtonsOpenScannerAndHistoryAndBackTwiceCloses() {
        installPlayServices();
        HomeScreenActivity home = startHome();
        home.mScanButton.performClick();
        assertEquals(BarcodeScannerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.mHistoryButton.performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The history click must be the first analytics line logged, and it must name home_screen
        // as its source.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("history_screen_view"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("from_screen=home_screen"));

        // The first press only arms the exit. Three seconds of idle time let that lapse, so the
        // second press arms it again and the third, right after it, finishes the activity.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
