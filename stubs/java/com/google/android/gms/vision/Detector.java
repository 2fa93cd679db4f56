package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Stand-in for Play services Vision's Detector, which is not served: detect finds the items in one
 * frame, and receiveFrame hands them to the processor set with setProcessor.
 */
public abstract class Detector<T> {

    private final Object mProcessorLock = new Object();
    private Processor<T> mProcessor;

    public abstract SparseArray<T> detect(Frame frame);

    public void receiveFrame(Frame frame) {
        SparseArray<T> items = detect(frame);
        synchronized (mProcessorLock) {
            mProcessor.receiveDetections(new Detections<T>(items));
        }
    }

    public void setProcessor(Processor<T> processor) {
        synchronized (mProcessorLock) {
            mProcessor = processor;
        }
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> mDetectedItems;

        public Detections(SparseArray<T> detectedItems) {
            mDetectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return mDetectedItems;
        }
    }
}
