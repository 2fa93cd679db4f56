/*
 * Adapts FirebaseModule.provideFirebaseAnalytics to a Provider. Each get() takes a Context from
 * its provider and asks the module for the analytics instance. The component caches this factory
 * and then reuses it as the input to the FirebaseHelper factory.
 */
package com.tallaza.slickguns.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvideFirebaseAnalyticsFactory
    implements Factory<FirebaseAnalytics> {
  private final FirebaseModule module;

  private final Provider<Context> contextProvider;

  public FirebaseModule_ProvideFirebaseAnalyticsFactory(
      FirebaseModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    return Preconditions.checkNotNull(
        module.provideFirebaseAnalytics(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseAnalytics> create(
      FirebaseModule module, Provider<Context> contextProvider) {
    return new FirebaseModule_ProvideFirebaseAnalyticsFactory(module, contextProvider);
  }
}
