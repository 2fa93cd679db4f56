/*
 * Supplies a HomeScreenActivity with its history repository and Firebase helper from two Dagger
 * providers. injectMembers rejects a null activity, then calls get on each provider and assigns
 * the results directly to the activity's package-visible fields. The two static inject methods set
 * one field each, taking the provider as an argument and doing no null check.
 */
package com.tallaza.slickguns;

import com.tallaza.slickguns.firebase.FirebaseHelper;
import com.tallaza.slickguns.model.repository.HistoryRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreenActivity_MembersInjector implements MembersInjector<HomeScreenActivity> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<FirebaseHelper> mFirebaseProvider;

  public HomeScreenActivity_MembersInjector(
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<FirebaseHelper> mFirebaseProvider) {
    // The asserts only take effect when assertions are enabled at runtime; otherwise a null
    // provider is kept and fails at get.
    assert historyRepositoryProvider != null;
    this.historyRepositoryProvider = historyRepositoryProvider;
    assert mFirebaseProvider != null;
    this.mFirebaseProvider = mFirebaseProvider;
  }

  public static MembersInjector<HomeScreenActivity> create(
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<FirebaseHelper> mFirebaseProvider) {
    return new HomeScreenActivity_MembersInjector(historyRepositoryProvider, mFirebaseProvider);
  }

  @Override
  public void injectMembers(HomeScreenActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.historyRepository = historyRepositoryProvider.get();
    instance.mFirebase = mFirebaseProvider.get();
  }

  public static void injectHistoryRepository(
      HomeScreenActivity instance, Provider<HistoryRepository> historyRepositoryProvider) {
    instance.historyRepository = historyRepositoryProvider.get();
  }

  public static void injectMFirebase(
      HomeScreenActivity instance, Provider<FirebaseHelper> mFirebaseProvider) {
    instance.mFirebase = mFirebaseProvider.get();
  }
}
