/*
 * Adapts FirebaseModule.provideFirebase to a Provider. Each get() pulls FirebaseAnalytics from its
 * provider and wraps it in a new FirebaseHelper. Because the component caches both this factory
 * and the analytics provider, all five injectors that take a FirebaseHelper share one instance.
 */
package com.tallaza.slickguns.di;

import com.tallaza.slickguns.firebase.FirebaseHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvideFirebaseFactory implements Factory<FirebaseHelper> {
  private final FirebaseModule module;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public FirebaseModule_ProvideFirebaseFactory(
      FirebaseModule module, Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    assert module != null;
    this.module = module;
    assert firebaseAnalyticsProvider != null;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public FirebaseHelper get() {
    return Preconditions.checkNotNull(
        module.provideFirebase(firebaseAnalyticsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * initialize calls this with the cached analytics provider, which must already be assigned, or
   * the factory would hold a null provider.
   */
  public static Factory<FirebaseHelper> create(
      FirebaseModule module, Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new FirebaseModule_ProvideFirebaseFactory(module, firebaseAnalyticsProvider);
  }
}
