/*
 * Fills the three injected fields of a BarcodeScannerFragment (scanner, history repository,
 * FirebaseHelper) from Providers held since construction. injectMembers sets all three in one
 * call, and the static methods each set a single field for callers that have only one provider.
 */
package com.tallaza.slickguns;

import com.tallaza.slickguns.barcode.BarcodeScanner;
import com.tallaza.slickguns.firebase.FirebaseHelper;
import com.tallaza.slickguns.model.repository.HistoryRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BarcodeScannerFragment_MembersInjector
    implements MembersInjector<BarcodeScannerFragment> {
  private final Provider<BarcodeScanner> mBarcodeScannerProvider;

  private final Provider<HistoryRepository> mHistoryRepositoryProvider;

  private final Provider<FirebaseHelper> mFirebaseProvider;

  public BarcodeScannerFragment_MembersInjector(
      Provider<BarcodeScanner> mBarcodeScannerProvider,
      Provider<HistoryRepository> mHistoryRepositoryProvider,
      Provider<FirebaseHelper> mFirebaseProvider) {
    // These asserts only run when Java assertions are enabled, so a null provider may otherwise be
    // stored and fail later at get().
    assert mBarcodeScannerProvider != null;
    this.mBarcodeScannerProvider = mBarcodeScannerProvider;
    assert mHistoryRepositoryProvider != null;
    this.mHistoryRepositoryProvider = mHistoryRepositoryProvider;
    assert mFirebaseProvider != null;
    this.mFirebaseProvider = mFirebaseProvider;
  }

  public static MembersInjector<BarcodeScannerFragment> create(
      Provider<BarcodeScanner> mBarcodeScannerProvider,
      Provider<HistoryRepository> mHistoryRepositoryProvider,
      Provider<FirebaseHelper> mFirebaseProvider) {
    return new BarcodeScannerFragment_MembersInjector(
        mBarcodeScannerProvider, mHistoryRepositoryProvider, mFirebaseProvider);
  }

  /**
   * Each call asks every provider again, so re-injecting the same fragment may replace its fields
   * with new objects, depending on the providers.
   */
  @Override
  public void injectMembers(BarcodeScannerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order is scanner, repository, then FirebaseHelper; a throwing provider leaves the later
    // fields unset.
    instance.mBarcodeScanner = mBarcodeScannerProvider.get();
    instance.mHistoryRepository = mHistoryRepositoryProvider.get();
    instance.mFirebase = mFirebaseProvider.get();
  }

  /**
   * The static setters do no null check on the instance or provider.
   */
  public static void injectMBarcodeScanner(
      BarcodeScannerFragment instance, Provider<BarcodeScanner> mBarcodeScannerProvider) {
    instance.mBarcodeScanner = mBarcodeScannerProvider.get();
  }

  public static void injectMHistoryRepository(
      BarcodeScannerFragment instance, Provider<HistoryRepository> mHistoryRepositoryProvider) {
    instance.mHistoryRepository = mHistoryRepositoryProvider.get();
  }

  public static void injectMFirebase(
      BarcodeScannerFragment instance, Provider<FirebaseHelper> mFirebaseProvider) {
    instance.mFirebase = mFirebaseProvider.get();
  }
}
