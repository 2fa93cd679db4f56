/*
 * Builds the app's dependency graph from six modules and fills the fields of its activities and
 * fragments. A Builder collects the modules. It creates defaults for the four that have
 * no-argument constructors and refuses to build without the Android and API modules. The private
 * constructor then runs initialize, which links each module factory to the providers of its
 * inputs. Every module binding is wrapped so that one instance is made on first request and reused
 * after that. The same Context, Retrofit, Picasso, FirebaseHelper and HistoryRepository therefore
 * reach every screen. Each inject method passes its target to the matching members injector, which
 * reads from those shared providers.
 */
package com.tallaza.slickguns.di;

import android.content.Context;

import com.tallaza.slickguns.BarcodeScannerActivity;
import com.tallaza.slickguns.BarcodeScannerActivity_MembersInjector;
import com.tallaza.slickguns.BarcodeScannerFragment;
import com.tallaza.slickguns.BarcodeScannerFragment_MembersInjector;
import com.tallaza.slickguns.HistoryActivity;
import com.tallaza.slickguns.HistoryActivity_MembersInjector;
import com.tallaza.slickguns.HomeScreenActivity;
import com.tallaza.slickguns.HomeScreenActivity_MembersInjector;
import com.tallaza.slickguns.ImageDialogFragment;
import com.tallaza.slickguns.ImageDialogFragment_MembersInjector;
import com.tallaza.slickguns.ProductListActivity;
import com.tallaza.slickguns.ProductListActivity_MembersInjector;
import com.tallaza.slickguns.SplashScreenActivity;
import com.tallaza.slickguns.api.retrofit.exampleHistory.ExampleHistoryService;
import com.tallaza.slickguns.api.retrofit.product.ProductService;
import com.tallaza.slickguns.barcode.BarcodeScanner;
import com.tallaza.slickguns.database.history.HistoryDbHelper;
import com.tallaza.slickguns.database.history.HistoryDbRepository;
import com.tallaza.slickguns.database.history.HistoryService;
import com.tallaza.slickguns.firebase.FirebaseHelper;
import com.tallaza.slickguns.model.repository.HistoryRepository;
import com.tallaza.slickguns.model.repository.ProductRepositoryInterface;
import com.tallaza.slickguns.util.ExampleHistoryUtil;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Callers reach this component only through builder(), because the constructor is private and
 * needs a fully populated Builder.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each provider field is assigned exactly once in initialize and never reassigned. Every
   * injector holds a reference to the same provider objects, so they all share the instances those
   * providers cache.
   */
  private Provider<Context> provideContextProvider;

  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  private Provider<FirebaseHelper> provideFirebaseProvider;

  /**
   * A members injector keeps the providers its target type needs and sets the target's fields when
   * injectMembers is called. Every target type that has dependencies gets its own injector.
   */
  private MembersInjector<BarcodeScannerActivity> barcodeScannerActivityMembersInjector;

  private Provider<HistoryDbHelper> provideHistoryDbHelperProvider;

  private Provider<HistoryService> provideHistoryServiseProvider;

  private Provider<HistoryDbRepository> provideHistoryDbRepositoryProvider;

  private Provider<HistoryRepository> provideHistoryRepositoryProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ExampleHistoryService> provideExampleHistoryServiceProvider;

  private Provider<ExampleHistoryUtil> provideExampleHistoryUtilityProvider;

  private Provider<Picasso> providePicassoProvider;

  private MembersInjector<HistoryActivity> historyActivityMembersInjector;

  private Provider<Detector<Barcode>> provideBarcodeDetectorProvider;

  private Provider<BarcodeScanner> provideBarcodeScannerProvider;

  private MembersInjector<BarcodeScannerFragment> barcodeScannerFragmentMembersInjector;

  private Provider<ProductService> provideProductServiceProvider;

  private Provider<ProductRepositoryInterface> provideProductRepositoryProvider;

  private MembersInjector<ProductListActivity> productListActivityMembersInjector;

  private MembersInjector<HomeScreenActivity> homeScreenActivityMembersInjector;

  private MembersInjector<ImageDialogFragment> imageDialogFragmentMembersInjector;

  /**
   * By this point build has either received or defaulted every module, so initialize can read
   * builder fields without null checks.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are wired in dependency order, because each field is read as an argument by the
   * factories after it. Moving an assignment below a line that uses it would hand that factory a
   * null provider, which fails only when get() runs. No app object is created here: DoubleCheck
   * defers construction to the first get() and then returns the cached value.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Context comes from the AndroidModule the caller supplied. It feeds FirebaseAnalytics, the
    // history database helper, Picasso, the barcode detector and the barcode scanner.
    this.provideContextProvider =
        DoubleCheck.provider(AndroidModule_ProvideContextFactory.create(builder.androidModule));

    this.provideFirebaseAnalyticsProvider =
        DoubleCheck.provider(
            FirebaseModule_ProvideFirebaseAnalyticsFactory.create(
                builder.firebaseModule, provideContextProvider));

    this.provideFirebaseProvider =
        DoubleCheck.provider(
            FirebaseModule_ProvideFirebaseFactory.create(
                builder.firebaseModule, provideFirebaseAnalyticsProvider));

    this.barcodeScannerActivityMembersInjector =
        BarcodeScannerActivity_MembersInjector.create(provideFirebaseProvider);

    // History storage is a four-step chain from Context to HistoryDbHelper, then HistoryService,
    // then HistoryDbRepository, then HistoryRepository. Each step is cached, so all screens share
    // one helper and one repository.
    this.provideHistoryDbHelperProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideHistoryDbHelperFactory.create(
                builder.databaseModule, provideContextProvider));

    this.provideHistoryServiseProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideHistoryServiseFactory.create(
                builder.databaseModule, provideHistoryDbHelperProvider));

    this.provideHistoryDbRepositoryProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideHistoryDbRepositoryFactory.create(
                builder.databaseModule, provideHistoryServiseProvider));

    this.provideHistoryRepositoryProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideHistoryRepositoryFactory.create(
                builder.databaseModule, provideHistoryDbRepositoryProvider));

    // One cached Retrofit instance backs both ExampleHistoryService and ProductService.
    this.provideRetrofitProvider =
        DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(builder.apiModule));

    this.provideExampleHistoryServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideExampleHistoryServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideExampleHistoryUtilityProvider =
        DoubleCheck.provider(
            ApiModule_ProvideExampleHistoryUtilityFactory.create(
                builder.apiModule, provideExampleHistoryServiceProvider));

    this.providePicassoProvider =
        DoubleCheck.provider(
            PicassoModule_ProvidePicassoFactory.create(builder.picassoModule, provideContextProvider));

    // The provider arguments must follow the parameter order of
    // HistoryActivity_MembersInjector.create. Swapping two providers of different types would not
    // compile, so the order matters only where types match.
    this.historyActivityMembersInjector =
        HistoryActivity_MembersInjector.create(
            provideHistoryRepositoryProvider,
            provideExampleHistoryUtilityProvider,
            providePicassoProvider,
            provideFirebaseProvider);

    this.provideBarcodeDetectorProvider =
        DoubleCheck.provider(
            BarcodeDetectorModule_ProvideBarcodeDetectorFactory.create(
                builder.barcodeDetectorModule, provideContextProvider));

    // The scanner receives the cached detector, so the scanner and any other user of the detector
    // provider hold the same Detector instance.
    this.provideBarcodeScannerProvider =
        DoubleCheck.provider(
            BarcodeDetectorModule_ProvideBarcodeScannerFactory.create(
                builder.barcodeDetectorModule, provideContextProvider, provideBarcodeDetectorProvider));

    // The fragment shares the cached HistoryRepository and FirebaseHelper with the activities, so
    // history it records is visible through the same repository object.
    this.barcodeScannerFragmentMembersInjector =
        BarcodeScannerFragment_MembersInjector.create(
            provideBarcodeScannerProvider, provideHistoryRepositoryProvider, provideFirebaseProvider);

    this.provideProductServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideProductServiceFactory.create(builder.apiModule, provideRetrofitProvider));

    this.provideProductRepositoryProvider =
        DoubleCheck.provider(
            ApiModule_ProvideProductRepositoryFactory.create(builder.apiModule, provideProductServiceProvider));

    this.productListActivityMembersInjector =
        ProductListActivity_MembersInjector.create(
            provideFirebaseProvider,
            provideProductRepositoryProvider,
            provideHistoryRepositoryProvider,
            providePicassoProvider);

    this.homeScreenActivityMembersInjector =
        HomeScreenActivity_MembersInjector.create(
            provideHistoryRepositoryProvider, provideFirebaseProvider);

    this.imageDialogFragmentMembersInjector =
        ImageDialogFragment_MembersInjector.create(providePicassoProvider);
  }

  /**
   * SplashScreenActivity has nothing to inject, so its injector is a no-op and the call leaves the
   * target unchanged.
   */
  @Override
  public void inject(SplashScreenActivity target) {
    MembersInjectors.<SplashScreenActivity>noOp().injectMembers(target);
  }

  @Override
  public void inject(BarcodeScannerActivity barcodeScanner) {
    barcodeScannerActivityMembersInjector.injectMembers(barcodeScanner);
  }

  @Override
  public void inject(HistoryActivity historyActivity) {
    historyActivityMembersInjector.injectMembers(historyActivity);
  }

  /**
   * HistoryRepository is also injected with a no-op, so calling this has no effect. Its
   * dependencies arrive through the constructor call in DatabaseModule.
   */
  @Override
  public void inject(HistoryRepository historyRepository) {
    MembersInjectors.<HistoryRepository>noOp().injectMembers(historyRepository);
  }

  @Override
  public void inject(BarcodeScannerFragment barcodeScannerFragment) {
    barcodeScannerFragmentMembersInjector.injectMembers(barcodeScannerFragment);
  }

  @Override
  public void inject(ProductListActivity productListActivity) {
    productListActivityMembersInjector.injectMembers(productListActivity);
  }

  @Override
  public void inject(HomeScreenActivity homeScreenActivity) {
    homeScreenActivityMembersInjector.injectMembers(homeScreenActivity);
  }

  @Override
  public void inject(ImageDialogFragment imageDialogFragment) {
    imageDialogFragmentMembersInjector.injectMembers(imageDialogFragment);
  }

  /**
   * Collects the module instances. Every setter rejects null with a NullPointerException from
   * Preconditions and returns this so calls can be chained. Calling a setter twice keeps the later
   * module.
   */
  public static final class Builder {
    private AndroidModule androidModule;

    private ApiModule apiModule;

    private BarcodeDetectorModule barcodeDetectorModule;

    private FirebaseModule firebaseModule;

    private DatabaseModule databaseModule;

    private PicassoModule picassoModule;

    private Builder() {}

    /**
     * AndroidModule is checked first and ApiModule second, and a missing one throws
     * IllegalStateException naming its class. The other four modules are created if absent. For
     * example, builder().androidModule(a).build() fails on the ApiModule check, while adding
     * apiModule(b) succeeds with default Firebase, database, Picasso and barcode modules.
     */
    public ApplicationComponent build() {
      if (androidModule == null) {
        throw new IllegalStateException(AndroidModule.class.getCanonicalName() + " must be set");
      }
      if (firebaseModule == null) {
        this.firebaseModule = new FirebaseModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (apiModule == null) {
        throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
      }
      if (picassoModule == null) {
        this.picassoModule = new PicassoModule();
      }
      if (barcodeDetectorModule == null) {
        this.barcodeDetectorModule = new BarcodeDetectorModule();
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder barcodeDetectorModule(BarcodeDetectorModule barcodeDetectorModule) {
      this.barcodeDetectorModule = Preconditions.checkNotNull(barcodeDetectorModule);
      return this;
    }

    public Builder firebaseModule(FirebaseModule firebaseModule) {
      this.firebaseModule = Preconditions.checkNotNull(firebaseModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder picassoModule(PicassoModule picassoModule) {
      this.picassoModule = Preconditions.checkNotNull(picassoModule);
      return this;
    }
  }
}
