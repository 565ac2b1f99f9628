package com.britetro.littlebud.lib.ui;

import android.app.Application;
import android.content.Context;

import com.aserbao.androidcustomcamera.base.VideoClipperApp;
import com.britetro.littlebud.lib.app.ActivityStackManger;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.component.DaggerAppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.module.ImageModule;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Builds the app-wide Dagger graph that every screen component depends on, and keeps the
 * application reachable for code that has no context of its own.
 */
public class BaseApplication extends Application {
    private static BaseApplication sInstance;
    private AppComponent mAppComponent;

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .imageModule(new ImageModule())
                .build();
        mAppComponent.inject(this);
        registerActivityLifecycleCallbacks(ActivityStackManger.getInstance());
        // The camera module reads its context from its own application class.
        VideoClipperApp.init(this);
        // FileDownloader needs the context before the first download (AI live videos, apk update).
        FileDownloader.setup(this);
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}
