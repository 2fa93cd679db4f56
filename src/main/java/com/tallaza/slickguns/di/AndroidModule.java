/*
 * Dagger module that provides the application as the singleton Context, so injected classes get
 * the application context rather than an activity.
 */
package com.tallaza.slickguns.di;

import android.app.Application;
import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AndroidModule {

    private final Application application;

    public AndroidModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return application;
    }
}
