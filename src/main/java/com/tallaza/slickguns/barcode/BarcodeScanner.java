package com.tallaza.slickguns.barcode;

import android.content.Context;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

public class BarcodeScanner {

    public interface Callback {
        void onBarcodeDetected(String barcode);

        void onCameraStarted();

        void onCameraStopped();

        void onCameraPermissionNotGranted();

        void onCameraError(Exception exception);
    }

    public BarcodeScanner(Context context, Detector<Barcode> detector) {
    }

    public boolean isFlashSupported() {
        return false;
    }

    public void setFlashEnabled(boolean enabled) {
    }

    public void attachSurfaceHolder(SurfaceHolder holder) {
    }

    public void setCallback(Callback callback) {
    }

    public CameraSource getCameraSource() {
        return null;
    }

    public void start(SurfaceHolder holder, int width, int height) {
    }

    public void stop() {
    }
}
