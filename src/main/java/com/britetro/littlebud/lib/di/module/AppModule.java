package com.britetro.littlebud.lib.di.module;

import android.app.Application;

import com.britetro.littlebud.lib.net.ApiHelper;
import com.britetro.littlebud.lib.net.HttpRequestHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * App-wide bindings. Screen components list it too but never set an instance; only
 * DaggerAppComponent is built with one.
 */
@Module
public class AppModule {
    private final Application mApplication;

    public AppModule(Application application) {
        this.mApplication = application;
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    public ApiHelper provideHttpRequestHelper(HttpRequestHelper httpRequestHelper) {
        return httpRequestHelper;
    }
}
