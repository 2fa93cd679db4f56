/*
 * Sets the FirebaseHelper field of a BarcodeScannerActivity from a Provider, asking the Provider
 * for a value each time an instance is injected, either through injectMembers or through the
 * static per-field method.
 */
package com.tallaza.slickguns;

import com.tallaza.slickguns.firebase.FirebaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BarcodeScannerActivity_MembersInjector implements MembersInjector<BarcodeScannerActivity> {
  private final Provider<FirebaseHelper> mFirebaseProvider;

  public BarcodeScannerActivity_MembersInjector(Provider<FirebaseHelper> mFirebaseProvider) {  
    // This check only runs when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, at get().
    assert mFirebaseProvider != null;
    this.mFirebaseProvider = mFirebaseProvider;
  }

  public static MembersInjector<BarcodeScannerActivity> create(Provider<FirebaseHelper> mFirebaseProvider) {  
      return new BarcodeScannerActivity_MembersInjector(mFirebaseProvider);
  }

  @Override
  public void injectMembers(BarcodeScannerActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so whether activities share one FirebaseHelper depends on the
    // provider.
    instance.mFirebase = mFirebaseProvider.get();
  }

  /**
   * Unlike injectMembers, this skips the null check on the instance.
   */
  public static void injectMFirebase(BarcodeScannerActivity instance, Provider<FirebaseHelper> mFirebaseProvider) {  
    instance.mFirebase = mFirebaseProvider.get();
  }
}
