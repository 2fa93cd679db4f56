/*
 * Fills ProductListActivity's four injected fields from Dagger providers. The constructor, also
 * reached through create, keeps one provider per field. injectMembers then calls get on each
 * provider and writes the value into the activity's package-visible field. The static inject
 * methods set a single field from a given provider. Each injection calls get again, so whether
 * objects are shared depends on the providers.
 */
package com.tallaza.slickguns;

import com.tallaza.slickguns.firebase.FirebaseHelper;
import com.tallaza.slickguns.model.repository.HistoryRepository;
import com.tallaza.slickguns.model.repository.ProductRepositoryInterface;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListActivity_MembersInjector implements MembersInjector<ProductListActivity> {
  private final Provider<FirebaseHelper> mFirebaseProvider;

  private final Provider<ProductRepositoryInterface> mProductRepositoryProvider;

  private final Provider<HistoryRepository> mHistoryRepositoryProvider;

  private final Provider<Picasso> mPicassoProvider;

  public ProductListActivity_MembersInjector(Provider<FirebaseHelper> mFirebaseProvider,
      Provider<ProductRepositoryInterface> mProductRepositoryProvider,
      Provider<HistoryRepository> mHistoryRepositoryProvider, Provider<Picasso> mPicassoProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored as
    // it is.
    assert mFirebaseProvider != null;
    this.mFirebaseProvider = mFirebaseProvider;
    assert mProductRepositoryProvider != null;
    this.mProductRepositoryProvider = mProductRepositoryProvider;
    assert mHistoryRepositoryProvider != null;
    this.mHistoryRepositoryProvider = mHistoryRepositoryProvider;
    assert mPicassoProvider != null;
    this.mPicassoProvider = mPicassoProvider;
  }

  public static MembersInjector<ProductListActivity> create(
      Provider<FirebaseHelper> mFirebaseProvider,
      Provider<ProductRepositoryInterface> mProductRepositoryProvider,
      Provider<HistoryRepository> mHistoryRepositoryProvider, Provider<Picasso> mPicassoProvider) {
    return new ProductListActivity_MembersInjector(
        mFirebaseProvider, mProductRepositoryProvider, mHistoryRepositoryProvider, mPicassoProvider);
  }

  @Override
  public void injectMembers(ProductListActivity instance) {
    // Rejects a null activity with an explicit exception before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFirebase = mFirebaseProvider.get();
    instance.mProductRepository = mProductRepositoryProvider.get();
    instance.mHistoryRepository = mHistoryRepositoryProvider.get();
    instance.mPicasso = mPicassoProvider.get();
  }

  /**
   * Sets one field on its own, with a fresh get from the given provider on each call.
   */
  public static void injectMFirebase(
      ProductListActivity instance, Provider<FirebaseHelper> mFirebaseProvider) {
    instance.mFirebase = mFirebaseProvider.get();
  }

  public static void injectMProductRepository(
      ProductListActivity instance,
      Provider<ProductRepositoryInterface> mProductRepositoryProvider) {
    instance.mProductRepository = mProductRepositoryProvider.get();
  }

  public static void injectMHistoryRepository(
      ProductListActivity instance, Provider<HistoryRepository> mHistoryRepositoryProvider) {
    instance.mHistoryRepository = mHistoryRepositoryProvider.get();
  }

  public static void injectMPicasso(ProductListActivity instance, Provider<Picasso> mPicassoProvider) {
    instance.mPicasso = mPicassoProvider.get();
  }
}
