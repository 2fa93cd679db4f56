/*
 * Declares the singleton-scoped Dagger component built from the six listed modules. It names every
 * object the component can fill with injected members: five activities, the scanner and image
 * dialog fragments, and the history repository. Each inject method sets the target's injectable
 * members from the module bindings, so the target must already exist when it is passed in.
 */
package com.tallaza.slickguns.di;

import com.tallaza.slickguns.BarcodeScannerActivity;
import com.tallaza.slickguns.BarcodeScannerFragment;
import com.tallaza.slickguns.HistoryActivity;
import com.tallaza.slickguns.HomeScreenActivity;
import com.tallaza.slickguns.ImageDialogFragment;
import com.tallaza.slickguns.ProductListActivity;
import com.tallaza.slickguns.SplashScreenActivity;
import com.tallaza.slickguns.model.repository.HistoryRepository;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {AndroidModule.class, ApiModule.class, BarcodeDetectorModule.class,
        FirebaseModule.class, DatabaseModule.class, PicassoModule.class})
public interface ApplicationComponent {

    void inject(SplashScreenActivity target);

    void inject(BarcodeScannerActivity barcodeScanner);

    void inject(HistoryActivity historyActivity);

    void inject(HistoryRepository historyRepository);

    void inject(BarcodeScannerFragment barcodeScannerFragment);

    void inject(ProductListActivity productListActivity);

    void inject(HomeScreenActivity homeScreenActivity);

    void inject(ImageDialogFragment imageDialogFragment);
}
