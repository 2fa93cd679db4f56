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
        return new BarcodeDetector.Builder(context)
                .setBarcodeFormats(Barcode.UPC_A | Barcode.UPC_E | Barcode.EAN_13 | Barcode.EAN_8)
                .build();
    }

    @Provides
    @Singleton
    public BarcodeScanner provideBarcodeScanner(Context context, Detector<Barcode> detector) {
        return new BarcodeScanner(context, detector);
    }
}
