/*
 * Supplies analytics to the graph. It returns the FirebaseAnalytics instance for the given Context
 * and a FirebaseHelper built around it. Both are singletons, so every injected screen logs through
 * one helper.
 */
package com.tallaza.slickguns.di;

import android.content.Context;

import com.tallaza.slickguns.firebase.FirebaseHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class FirebaseModule {

    @Provides
    @Singleton
    public FirebaseAnalytics provideFirebaseAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    @Provides
    @Singleton
    public FirebaseHelper provideFirebase(FirebaseAnalytics firebaseAnalytics) {
        return new FirebaseHelper(firebaseAnalytics);
    }
}
