/*
 * Assembles the application-wide object graph from AppModule and ImageModule. build checks the
 * modules, initialize wraps each factory in DoubleCheck, and the accessors return the instances
 * those wrappers create lazily on first use. Callers must set appModule before build, while
 * imageModule falls back to a fresh ImageModule. Screen components reach these objects through the
 * AppComponent interface they declare as a dependency.
 */
package com.britetro.littlebud.lib.di.component;

import android.app.Application;

import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.module.AppModule_ProvideApplicationFactory;
import com.britetro.littlebud.lib.di.module.AppModule_ProvideHttpRequestHelperFactory;
import com.britetro.littlebud.lib.di.module.ImageModule;
import com.britetro.littlebud.lib.di.module.ImageModule_ProvideImageLoaderFactory;
import com.britetro.littlebud.lib.imageloader.GlideImageLoader_Factory;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.net.ApiHelper;
import com.britetro.littlebud.lib.net.HttpRequestHelper_Factory;
import com.britetro.littlebud.lib.prefer.PreferencesHelper;
import com.britetro.littlebud.lib.prefer.PreferencesHelper_Factory;
import com.britetro.littlebud.lib.ui.BaseApplication;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The singleton graph of the application. Every binding is kept once per component instance.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> provideApplicationProvider;

  private Provider<ImageLoader> provideImageLoaderProvider;

  private Provider<PreferencesHelper> preferencesHelperProvider;

  private Provider<ApiHelper> provideHttpRequestHelperProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once, from the constructor. None of the four providers takes another field's provider, so
   * their order here does not matter.
   */
  private void initialize(final Builder builder) {
    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));

    // The ImageLoader comes from ImageModule given a GlideImageLoader from its own factory; only
    // the outer DoubleCheck caches, so the loader is created at most once per component.
    this.provideImageLoaderProvider =
        DoubleCheck.provider(
            ImageModule_ProvideImageLoaderFactory.create(
                builder.imageModule, GlideImageLoader_Factory.create()));

    this.preferencesHelperProvider = DoubleCheck.provider(PreferencesHelper_Factory.create());

    // ApiHelper is bound through AppModule to a HttpRequestHelper built by its factory; like the
    // others, it is created on the first httpRequestHelper call and reused after that.
    this.provideHttpRequestHelperProvider =
        DoubleCheck.provider(
            AppModule_ProvideHttpRequestHelperFactory.create(
                builder.appModule, HttpRequestHelper_Factory.create()));
  }

  @Override
  public void inject(BaseApplication baseApplication) {
    // Nothing is injected into BaseApplication: the no-op injector leaves the instance untouched.
    MembersInjectors.<BaseApplication>noOp().injectMembers(baseApplication);
  }

  @Override
  public Application Application() {
    return provideApplicationProvider.get();
  }

  @Override
  public ImageLoader imageLoader() {
    return provideImageLoaderProvider.get();
  }

  @Override
  public PreferencesHelper preferencesHelper() {
    return preferencesHelperProvider.get();
  }

  @Override
  public ApiHelper httpRequestHelper() {
    return provideHttpRequestHelperProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private ImageModule imageModule;

    private Builder() {}

    public AppComponent build() {
      // AppModule holds the Application, so it cannot be made here; ImageModule can.
      if (appModule == null) {
        // Without AppModule, neither the Application binding nor the ApiHelper binding could be
        // provided, so build refuses rather than failing later.
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (imageModule == null) {
        this.imageModule = new ImageModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull makes a null module fail here at once, not later in build.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional; a null argument throws at once instead of falling back to the default ImageModule
     * that build would create.
     */
    public Builder imageModule(ImageModule imageModule) {
      this.imageModule = Preconditions.checkNotNull(imageModule);
      return this;
    }
  }
}
