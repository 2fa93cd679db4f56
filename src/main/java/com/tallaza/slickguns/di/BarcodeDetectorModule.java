/*
 * Binds the barcode detector and the BarcodeScanner as singletons in the component, both built
 * from the injected Context.
 */
package com.tallaza.slickguns.di;

import android.content.Context;

import com.tallaza.slickguns.barcode.BarcodeScanner;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class BarcodeDetectorModule {

    @Provides
    @Singleton
    public Detector<Barcode> provideBarcodeDetector(Context context) {
        return new BarcodeDetector.Builder(context).build();
    }

    /**
     * Takes the Detector binding from provideBarcodeDetector, so the scanner and any other
     * consumer receive the same detector instance.
     */
    @Provides
    @Singleton
    public BarcodeScanner provideBarcodeScanner(Context context, Detector<Barcode> detector) {
        return new BarcodeScanner(context, detector);
    }
}
