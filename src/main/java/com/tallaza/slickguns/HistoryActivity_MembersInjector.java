/*
 * Fills the four dependency fields of a HistoryActivity from Dagger providers. The constructor
 * keeps one provider per field, and create is a static shortcut to that constructor. injectMembers
 * calls get on each provider in a fixed order (repository, history util, Picasso, Firebase helper)
 * and writes each result straight into the activity's package-visible fields. The static inject
 * methods each set a single field from a provider passed in by the caller.
 */
package com.tallaza.slickguns;

import com.tallaza.slickguns.firebase.FirebaseHelper;
import com.tallaza.slickguns.model.repository.HistoryRepository;
import com.tallaza.slickguns.util.ExampleHistoryUtil;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryActivity_MembersInjector implements MembersInjector<HistoryActivity> {
  private final Provider<HistoryRepository> mHistoryRepositoryProvider;

  private final Provider<ExampleHistoryUtil> exampleHistoryUtilProvider;

  private final Provider<Picasso> mPicassoProvider;

  private final Provider<FirebaseHelper> mFirebaseProvider;

  public HistoryActivity_MembersInjector(
      Provider<HistoryRepository> mHistoryRepositoryProvider,
      Provider<ExampleHistoryUtil> exampleHistoryUtilProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<FirebaseHelper> mFirebaseProvider) {
    // These asserts only run when the JVM has assertions enabled; without them a null provider is
    // stored as is and only fails with a NullPointerException when injectMembers calls get on it.
    assert mHistoryRepositoryProvider != null;
    this.mHistoryRepositoryProvider = mHistoryRepositoryProvider;
    assert exampleHistoryUtilProvider != null;
    this.exampleHistoryUtilProvider = exampleHistoryUtilProvider;
    assert mPicassoProvider != null;
    this.mPicassoProvider = mPicassoProvider;
    assert mFirebaseProvider != null;
    this.mFirebaseProvider = mFirebaseProvider;
  }

  public static MembersInjector<HistoryActivity> create(
      Provider<HistoryRepository> mHistoryRepositoryProvider,
      Provider<ExampleHistoryUtil> exampleHistoryUtilProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<FirebaseHelper> mFirebaseProvider) {
    return new HistoryActivity_MembersInjector(
        mHistoryRepositoryProvider, exampleHistoryUtilProvider, mPicassoProvider, mFirebaseProvider);
  }

  @Override
  public void injectMembers(HistoryActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each assignment reaches into the activity from this class, so these fields must stay at
    // least package-private in the same package.
    instance.mHistoryRepository = mHistoryRepositoryProvider.get();
    instance.exampleHistoryUtil = exampleHistoryUtilProvider.get();
    instance.mPicasso = mPicassoProvider.get();
    instance.mFirebase = mFirebaseProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field setters do no null check on the instance of their
   * own.
   */
  public static void injectMHistoryRepository(
      HistoryActivity instance, Provider<HistoryRepository> mHistoryRepositoryProvider) {
    instance.mHistoryRepository = mHistoryRepositoryProvider.get();
  }

  public static void injectExampleHistoryUtil(
      HistoryActivity instance, Provider<ExampleHistoryUtil> exampleHistoryUtilProvider) {
    instance.exampleHistoryUtil = exampleHistoryUtilProvider.get();
  }

  public static void injectMPicasso(HistoryActivity instance, Provider<Picasso> mPicassoProvider) {
    instance.mPicasso = mPicassoProvider.get();
  }

  public static void injectMFirebase(
      HistoryActivity instance, Provider<FirebaseHelper> mFirebaseProvider) {
    instance.mFirebase = mFirebaseProvider.get();
  }
}
