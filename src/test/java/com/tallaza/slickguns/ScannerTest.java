/*
 * Robolectric tests of the barcode scanner screen, driven through its fragments' views and the
 * camera opened by the CameraSource stub. Each test opens BarcodeScannerActivity with the camera
 * permission granted or denied. It then plays the preview surface coming up, feeds drawn NV21
 * frames to the camera's preview callback, and checks the activities started, the toasts, the Up
 * navigation recorded by UpNavigationShadow and the analytics lines logged. Frames are decoded on
 * CameraSource's own thread, so activity starts that follow a frame are awaited by polling. The
 * main looper is idled after steps that post work to it.
 */
package com.tallaza.slickguns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.android.gms.vision.CameraSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.UPCAWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    private static final String CAMERA = Manifest.permission.CAMERA;
    /**
     * Used both to draw the frame and to check the upc extra, so the decoded text must equal it
     * exactly.
     */
    private static final String UPC = "736676037018";
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * The permission is set before building, because setup() runs the activity through create,
     * start and resume, and the screen checks the permission during those steps.
     */
    private BarcodeScannerActivity open(boolean granted) {
        if (granted) {
            shadowOf(mApp).grantPermissions(CAMERA);
        } else {
            shadowOf(mApp).denyPermissions(CAMERA);
        }
        return Robolectric.buildActivity(BarcodeScannerActivity.class).setup().get();
    }

    /**
     * Gives null until the scanner fragment has been added, so assertNotNull on it shows that the
     * grant started the scanner.
     */
    private static BarcodeScannerFragment scanner(Activity activity) {
        return (BarcodeScannerFragment) activity.getFragmentManager().findFragmentByTag("barcodeScannerFragment");
    }

    /** A white 640x480 NV21 camera frame, with the UPC-A barcode of upc in its middle. */
    private static byte[] frame(String upc) {
        // 640 * 480 = 307200 luminance bytes followed by half as many chroma bytes, 460800 in all;
        // a detector reading luminance uses only the first 307200.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        BitMatrix bars = new UPCAWriter().encode(upc, BarcodeFormat.UPC_A, 400, 200);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 400; x++) {
                if (bars.get(x, y)) {
                    // Offsets 120 and 140 centre the 400x200 code: (640 - 400) / 2 and (480 - 200)
                    // / 2. The last dark pixel is at most (140 + 199) * 640 + 519 = 217479, inside
                    // the luminance plane.
                    frame[(140 + y) * 640 + 120 + x] = 0;
                }
            }
        }
        return frame;
    }

    private static void addBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // With the display unrotated, CameraSource sets the display orientation to (90 - 0 + 360)
        // % 360 = 90 for this back camera.
        info.orientation = 90;
        // Without this the device has no camera, and opening a back camera fails, as the second
        // half of the camera-failure test relies on.
        ShadowCamera.addCameraInfo(0, info);
    }

    /** Plays the preview surface coming up, as the window shows the fragment. */
    private static FakeSurfaceHolder showSurface(BarcodeScannerFragment fragment) {
        FakeSurfaceHolder holder = shadowOf(fragment.mCameraView).getFakeSurfaceHolder();
        // Iterates a copy, so a callback that adds or removes callbacks while handling
        // surfaceCreated does not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.OPAQUE, 480, 640);
        // Runs the work the surface callbacks posted to the main looper before the caller inspects
        // the camera.
        shadowOf(Looper.getMainLooper()).idle();
        return holder;
    }

    /**
     * Reaches the Camera that CameraSource opened by reflection, taking the first declared field
     * of type Camera. It gives null if start has not opened a camera yet or no such field exists.
     */
    private static Camera camera(BarcodeScannerFragment fragment) throws Exception {
        CameraSource source = fragment.mBarcodeScanner.getCameraSource();
        for (Field field : CameraSource.class.getDeclaredFields()) {
            if (field.getType() == Camera.class) {
                field.setAccessible(true);
                return (Camera) field.get(source);
            }
        }
        return null;
    }

    private static IntentForResult waitForStartedActivity(Activity activity) {
        // Polls because the barcode is decoded on CameraSource's processing thread, so the start
        // comes some time after invokePreviewCallback returns.
        ProductListTest.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void answerPermissionRequest(Activity activity, int result) {
        // The permission request shows up as an activity started for result. Replying with the
        // names and results extras hands the answer back; the result code is always RESULT_OK, and
        // grant or denial travels in the results array.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String line) {
        // Matches whole messages under the FirebaseAnalytics tag, so the expected line must be
        // exact, property name and value included.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.equals(line)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void cameraPermissionIsAskedUntilGrantedThenScannerShows() {
        // With the permission denied, the permission fragment is shown instead of the scanner, and
        // the property is logged as false.
        BarcodeScannerActivity activity = open(false);
        PermissionRequestFragment fragment = (PermissionRequestFragment) activity.getFragmentManager().findFragmentByTag("permissionFragment");
        assertTrue(logged("user_property camera_allowed=false"));

        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(View.VISIBLE, fragment.mMainMessage.getVisibility());
        assertEquals(View.VISIBLE, fragment.mDetailMessage.getVisibility());
        assertEquals(View.VISIBLE, fragment.mRequestPermissionButton.getVisibility());

        // No rationale due: the button opens the app's settings.
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mApp.getPackageName()));
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "AppInfo";
        // Gives Robolectric's package manager an activity for the settings intent, so the intent
        // resolves.
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(settings, settingsApp);
        fragment.mRequestPermissionButton.performClick();
        // filterEquals compares action, data, type, class and categories but not extras.
        assertTrue(settings.filterEquals(shadowOf(activity).getNextStartedActivityForResult().intent));

        // A rationale due: the button asks again, and the grant starts the scanner.
        shadowOf(mApp.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        // With a rationale due, the click issues a new permission request, which the next line
        // answers.
        fragment.mRequestPermissionButton.performClick();
        // The grant is also set on the application, so checks of the permission made after the
        // answer see it.
        shadowOf(mApp).grantPermissions(CAMERA);
        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED);
        assertNotNull(scanner(activity));
        assertTrue(logged("user_property camera_allowed=true"));
    }

    @Test
    public void barcodeInCameraFrameOpensItsProductListOnce() throws Exception {
        // The camera must exist before the surface comes up, since CameraSource.start looks it up
        // then.
        addBackCamera();
        BarcodeScannerActivity activity = open(true);
        BarcodeScannerFragment fragment = scanner(activity);
        FakeSurfaceHolder holder = showSurface(fragment);
        Camera camera = camera(fragment);
        // Previewing on the fake holder shows that CameraSource.start ran with the surface from
        // showSurface.
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(holder, shadowOf(camera).getPreviewDisplay());
        assertEquals("W,480:640", ((ConstraintLayout.LayoutParams) fragment.mCameraView.getLayoutParams()).dimensionRatio);

        // The frame reaches the detector through the preview callback that CameraSource installed.
        shadowOf(camera).invokePreviewCallback(frame(UPC));
        Intent productList = waitForStartedActivity(activity).intent;
        assertEquals(ProductListActivity.class.getName(), productList.getComponent().getClassName());
        assertEquals(UPC, productList.getStringExtra("upc"));
        assertTrue(productList.getBooleanExtra("store_in_history", false));

        shadowOf(camera).invokePreviewCallback(frame(UPC));
        // The sleep gives the processing thread time to decode the repeated frame, so finding no
        // new start means the scanner ignored the second read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void cameraStartFailuresCloseScannerWithMessage() {
        // The permission was taken away before the preview surface came up.
        BarcodeScannerActivity activity = open(true);
        // Denying after setup but before the surface exists makes the camera start fail on the
        // permission rather than on the hardware.
        shadowOf(mApp).denyPermissions(CAMERA);
        showSurface(scanner(activity));
        assertEquals(mApp.getString(R.string.error_message_camera_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // The device has no back camera to open.
        activity = open(true);
        showSurface(scanner(activity));
        assertEquals(mApp.getString(R.string.error_message_camera_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flashToggleShowsOnlyWithFlashAndSwitchesTorch() throws Exception {
        // Without the flash system feature, the toggle stays hidden.
        assertEquals(View.GONE, scanner(open(true)).mToggleFlashButton.getVisibility());

        shadowOf(mApp.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        addBackCamera();
        BarcodeScannerFragment fragment = scanner(open(true));
        assertEquals(View.VISIBLE, fragment.mToggleFlashButton.getVisibility());
        showSurface(fragment);
        // Each click flips the flash mode through the opened camera's parameters: first TORCH,
        // then OFF.
        fragment.mToggleFlashButton.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera(fragment).getParameters().getFlashMode());
        fragment.mToggleFlashButton.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera(fragment).getParameters().getFlashMode());
    }

    @Test
    @Config(shadows = UpNavigationShadow.class)
    public void homeButtonAndBackAfterProductListGoHome() throws Exception {
        addBackCamera();
        BarcodeScannerActivity activity = open(true);
        scanner(activity).mHomeButton.performClick();
        // wentUpTo also clears the record, so the later check sees only the navigation made by the
        // back press.
        assertEquals(HomeScreenActivity.class.getName(), UpNavigationShadow.wentUpTo());

        showSurface(scanner(activity));
        shadowOf(camera(scanner(activity))).invokePreviewCallback(frame(UPC));
        // Finishes the product list with RESULT_OK, which brings the flow back to the scanner
        // before back is pressed.
        shadowOf(activity).receiveResult(waitForStartedActivity(activity).intent, Activity.RESULT_OK, null);
        activity.onBackPressed();
        assertEquals(HomeScreenActivity.class.getName(), UpNavigationShadow.wentUpTo());
    }
}
