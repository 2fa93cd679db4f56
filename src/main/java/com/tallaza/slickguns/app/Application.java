/*
 * onCreate creates the Dagger component, wiring the Android module to this application and the API
 * module to the base URL from string resources. Screens cast their application to this class and
 * call getComponent to inject themselves, so injection must come after onCreate has run.
 */
package com.tallaza.slickguns.app;

import com.tallaza.slickguns.R;
import com.tallaza.slickguns.di.AndroidModule;
import com.tallaza.slickguns.di.ApiModule;
import com.tallaza.slickguns.di.ApplicationComponent;
import com.tallaza.slickguns.di.DaggerApplicationComponent;

/**
 * Builds the application's dependency graph once, for every screen to inject from.
 */
public class Application extends android.app.Application {

    private ApplicationComponent mComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        mComponent = DaggerApplicationComponent.builder()
                .androidModule(new AndroidModule(this))
                .apiModule(new ApiModule(getString(R.string.api_base_url)))
                .build();
    }

    public ApplicationComponent getComponent() {
        return mComponent;
    }
}
