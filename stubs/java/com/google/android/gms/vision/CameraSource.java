/*
 * Opens the first camera that faces the requested way and picks the supported preview size nearest
 * the requested one by summed width and height difference. It turns the display upright for the
 * screen rotation and hands the newest preview frame to the detector on one thread, dropping
 * frames that arrive while that thread is busy.
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.display.DisplayManager;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Stand-in for Play services Vision's CameraSource, which is not served: it opens the device
 * camera with android.hardware.Camera, shows its preview on a surface and hands the latest preview
 * frame to its detector on a processing thread, dropping the frames that come while it is busy.
 */
public class CameraSource {

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;

    private static final String TAG = "CameraSource";

    private final Context mContext;
    private final Detector<?> mDetector;
    private int mFacing = CAMERA_FACING_BACK;
    private int mRequestedPreviewWidth = 1024;
    private int mRequestedPreviewHeight = 768;
    private boolean mAutoFocusEnabled;

    private Camera mCamera;
    private Size mPreviewSize;
    private FrameProcessor mFrameProcessor;

    private CameraSource(Context context, Detector<?> detector) {
        mContext = context;
        mDetector = detector;
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (mCamera != null) {
            return this;
        }
        openCamera();
        mCamera.setPreviewDisplay(surfaceHolder);
        final FrameProcessor frameProcessor = new FrameProcessor(mPreviewSize);
        mFrameProcessor = frameProcessor;
        mCamera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                frameProcessor.setNextFrame(data);
            }
        });
        mCamera.startPreview();
        return this;
    }

    public void stop() {
        if (mFrameProcessor != null) {
            mFrameProcessor.shutdown();
            mFrameProcessor = null;
        }
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            try {
                mCamera.setPreviewDisplay(null);
            } catch (IOException e) {
                Log.e(TAG, "Failed to clear camera preview", e);
            }
            mCamera.release();
            mCamera = null;
        }
    }

    public Size getPreviewSize() {
        return mPreviewSize;
    }

    private void openCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraId = -1;
        for (int i = 0; i < Camera.getNumberOfCameras() && cameraId == -1; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == mFacing) {
                cameraId = i;
            }
        }
        if (cameraId == -1) {
            throw new RuntimeException("Could not find requested camera.");
        }
        mCamera = Camera.open(cameraId);

        Camera.Parameters parameters = mCamera.getParameters();
        Camera.Size previewSize = null;
        int minDiff = Integer.MAX_VALUE;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            int diff = Math.abs(size.width - mRequestedPreviewWidth) + Math.abs(size.height - mRequestedPreviewHeight);
            if (diff < minDiff) {
                previewSize = size;
                minDiff = diff;
            }
        }
        mPreviewSize = new Size(previewSize.width, previewSize.height);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (mAutoFocusEnabled && focusModes != null
                && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        mCamera.setParameters(parameters);

        // Turns the preview upright for the way the display is rotated.
        Display display = ((DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE))
                .getDisplay(Display.DEFAULT_DISPLAY);
        int degrees = display.getRotation() * 90;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mCamera.setDisplayOrientation((360 - (cameraInfo.orientation + degrees) % 360) % 360);
        } else {
            mCamera.setDisplayOrientation((cameraInfo.orientation - degrees + 360) % 360);
        }
    }

    public static class Builder {
        private final CameraSource mCameraSource;

        public Builder(Context context, Detector<?> detector) {
            mCameraSource = new CameraSource(context, detector);
        }

        public Builder setFacing(int facing) {
            mCameraSource.mFacing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            mCameraSource.mRequestedPreviewWidth = width;
            mCameraSource.mRequestedPreviewHeight = height;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            mCameraSource.mAutoFocusEnabled = autoFocusEnabled;
            return this;
        }

        public CameraSource build() {
            return mCameraSource;
        }
    }

    private class FrameProcessor implements Runnable {
        private final Object mLock = new Object();
        private final Size mSize;
        private final Thread mThread;
        private boolean mActive = true;
        private byte[] mPendingFrame;

        FrameProcessor(Size size) {
            mSize = size;
            mThread = new Thread(this, "CameraSource frames");
            mThread.start();
        }

        void setNextFrame(byte[] data) {
            synchronized (mLock) {
                mPendingFrame = data;
                mLock.notifyAll();
            }
        }

        void shutdown() {
            synchronized (mLock) {
                mActive = false;
                mLock.notifyAll();
            }
            try {
                mThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void run() {
            while (true) {
                byte[] data;
                synchronized (mLock) {
                    while (mActive && mPendingFrame == null) {
                        try {
                            mLock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!mActive) {
                        return;
                    }
                    data = mPendingFrame;
                    mPendingFrame = null;
                }
                try {
                    // These frames carry no id, timestamp or rotation, unlike the library's, so a
                    // detector sees the image as the sensor delivers it.
                    mDetector.receiveFrame(new Frame.Builder()
                            .setImageData(ByteBuffer.wrap(data), mSize.getWidth(), mSize.getHeight(), ImageFormat.NV21)
                            .build());
                } catch (RuntimeException e) {
                    Log.e(TAG, "Exception thrown from receiver.", e);
                }
            }
        }
    }
}
