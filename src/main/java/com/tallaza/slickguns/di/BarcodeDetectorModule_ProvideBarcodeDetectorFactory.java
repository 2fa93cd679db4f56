/*
 * Adapts the module's detector method to Dagger's Factory interface for the Detector<Barcode>
 * binding and resolves the Context only when get runs. The module method is called again on every
 * get, so reuse of one detector depends on scoping applied around this factory. A null detector is
 * rejected with a NullPointerException carrying the fixed message.
 */
package com.tallaza.slickguns.di;

import android.content.Context;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls provideBarcodeDetector with the Context from contextProvider.
 */
public final class BarcodeDetectorModule_ProvideBarcodeDetectorFactory implements Factory<Detector<Barcode>> {
  private final BarcodeDetectorModule module;

  private final Provider<Context> contextProvider;

  public BarcodeDetectorModule_ProvideBarcodeDetectorFactory(BarcodeDetectorModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Detector<Barcode> get() {
    return Preconditions.checkNotNull(
        module.provideBarcodeDetector(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Detector<Barcode>> create(BarcodeDetectorModule module, Provider<Context> contextProvider) {
    return new BarcodeDetectorModule_ProvideBarcodeDetectorFactory(module, contextProvider);
  }
}
