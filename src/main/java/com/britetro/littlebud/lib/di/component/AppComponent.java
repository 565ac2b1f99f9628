/*
 * Dagger singleton component built from the app and image modules; it injects into BaseApplication
 * and exposes the application, image loader, preferences helper and API helper as provision
 * methods.
 */
package com.britetro.littlebud.lib.di.component;

import android.app.Application;

import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.module.ImageModule;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.net.ApiHelper;
import com.britetro.littlebud.lib.prefer.PreferencesHelper;
import com.britetro.littlebud.lib.ui.BaseApplication;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton scope lets this component hold scoped bindings such as the image loader.
 */
@Component(modules = {AppModule.class, ImageModule.class})
@Singleton
public interface AppComponent {
    void inject(BaseApplication baseApplication);

    Application Application();

    ImageLoader imageLoader();

    PreferencesHelper preferencesHelper();

    ApiHelper httpRequestHelper();
}
