/*
 * Runs a back-camera preview on a SurfaceHolder, feeds its frames to a barcode detector and
 * reports camera events through a Callback. attachSurfaceHolder hooks the surface, so the camera
 * starts once the surface has a size and stops when it is destroyed. start and stop may also be
 * called directly. A volatile flag, cleared on each start, lets one barcode through per run, and
 * that barcode is posted to the main thread. setCallback must come before any start.
 */
package com.tallaza.slickguns.barcode;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Runs the camera on the surface it is attached to and reports the first barcode the detector
 * finds after each start.
 */
public class BarcodeScanner {

    private static final String TAG = "BarcodeScanner";

    public interface Callback {
        void onBarcodeDetected(String barcode);

        void onCameraStarted();

        void onCameraStopped();

        void onCameraPermissionNotGranted();

        void onCameraError(Exception exception);
    }

    private final Context mContext;
    private final Detector<Barcode> mDetector;
    /**
     * Detections arrive on the camera source's processing thread, and this handler carries the
     * barcode to the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Callback mCallback;
    private CameraSource mCameraSource;
    private SurfaceHolder mSurfaceHolder;
    private boolean mRunning;
    private boolean mFlashEnabled;
    /**
     * Set on the detector thread and cleared on the thread that calls start, hence volatile.
     */
    private volatile boolean mBarcodeReported;

    // surfaceChanged always follows surfaceCreated and brings the size, so the camera starts there.
    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // This also runs on every size change, but start returns early while running, so a
            // resize keeps the camera at its first size.
            start(holder, width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            stop();
        }
    };

    public BarcodeScanner(Context context, Detector<Barcode> detector) {
        mContext = context;
        mDetector = detector;
        mDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                SparseArray<Barcode> barcodes = detections.getDetectedItems();
                // After the first report, every later frame is ignored until start clears the
                // flag.
                if (barcodes.size() == 0 || mBarcodeReported) {
                    return;
                }
                mBarcodeReported = true;
                // When a frame holds several barcodes, only the one at index 0 of the SparseArray
                // is reported.
                final String barcode = barcodes.valueAt(0).rawValue;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked on the main thread, because the camera may stop between
                        // detection and delivery, and a late barcode is then dropped.
                        if (mRunning) {
                            mCallback.onBarcodeDetected(barcode);
                        }
                    }
                });
            }
        });
    }

    public boolean isFlashSupported() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public void setFlashEnabled(boolean enabled) {
        mFlashEnabled = enabled;
        // While stopped, the setting is only stored, and start applies it after a successful
        // start.
        if (mRunning) {
            applyFlash();
        }
    }

    public void attachSurfaceHolder(SurfaceHolder holder) {
        // Unhooks the previous holder, so only the newest surface starts or stops the camera.
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(mSurfaceCallback);
        }
        mSurfaceHolder = holder;
        holder.addCallback(mSurfaceCallback);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public CameraSource getCameraSource() {
        return mCameraSource;
    }

    public void start(SurfaceHolder holder, int width, int height) {
        if (mRunning) {
            return;
        }
        // Without permission no source is built and mRunning stays false, so start can be tried
        // again once the permission is granted.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            mCallback.onCameraPermissionNotGranted();
            return;
        }

        // Camera preview sizes are landscape, whichever way the surface stands.
        mCameraSource = new CameraSource.Builder(mContext, mDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(Math.max(width, height), Math.min(width, height))
                .setAutoFocusEnabled(true)
                .build();
        mBarcodeReported = false;
        try {
            // On either exception the source is stopped, mRunning stays false and onCameraError is
            // called instead of onCameraStarted.
            mCameraSource.start(holder);
        } catch (IOException | RuntimeException e) {
            mCameraSource.stop();
            mCallback.onCameraError(e);
            return;
        }
        mRunning = true;
        if (mFlashEnabled) {
            applyFlash();
        }
        mCallback.onCameraStarted();
    }

    public void stop() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        // The stopped source stays in mCameraSource, and the next start builds a fresh one.
        mCameraSource.stop();
        mCallback.onCameraStopped();
    }

    /**
     * Sets the flash mode on each Camera-typed field of CameraSource that holds a camera. A null
     * field or a failing call leaves the flash unchanged and only writes a log entry.
     */
    private void applyFlash() {
        // CameraSource has no flash control, so the torch is switched on the camera it holds.
        for (Field field : CameraSource.class.getDeclaredFields()) {
            if (field.getType() == Camera.class) {
                try {
                    field.setAccessible(true);
                    Camera camera = (Camera) field.get(mCameraSource);
                    if (camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(mFlashEnabled ? Camera.Parameters.FLASH_MODE_TORCH
                                : Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                    }
                } catch (IllegalAccessException | RuntimeException e) {
                    Log.e(TAG, "Could not switch the flash", e);
                }
            }
        }
    }
}
