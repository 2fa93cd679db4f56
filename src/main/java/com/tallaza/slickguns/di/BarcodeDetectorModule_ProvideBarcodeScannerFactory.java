/*
 * Supplies BarcodeScanner by resolving both of its inputs, a Context and a Detector<Barcode>, from
 * their providers at get time and handing them to provideBarcodeScanner. Each call resolves both
 * providers again, and nothing is kept here between calls. A null scanner from the module raises a
 * NullPointerException with the fixed message.
 */
package com.tallaza.slickguns.di;

import android.content.Context;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.tallaza.slickguns.barcode.BarcodeScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the scanner around the detector from detectorProvider.
 */
public final class BarcodeDetectorModule_ProvideBarcodeScannerFactory implements Factory<BarcodeScanner> {
  private final BarcodeDetectorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Detector<Barcode>> detectorProvider;

  public BarcodeDetectorModule_ProvideBarcodeScannerFactory(BarcodeDetectorModule module, Provider<Context> contextProvider, Provider<Detector<Barcode>> detectorProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert detectorProvider != null;
    this.detectorProvider = detectorProvider;
  }

  @Override
  public BarcodeScanner get() {
    // Java evaluates arguments left to right, so contextProvider.get runs before
    // detectorProvider.get, and an exception from the first means the second is never called.
    return Preconditions.checkNotNull(
        module.provideBarcodeScanner(contextProvider.get(), detectorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BarcodeScanner> create(BarcodeDetectorModule module, Provider<Context> contextProvider, Provider<Detector<Barcode>> detectorProvider) {
    return new BarcodeDetectorModule_ProvideBarcodeScannerFactory(module, contextProvider, detectorProvider);
  }
}
