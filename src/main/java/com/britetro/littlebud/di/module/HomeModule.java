/*
 * Dagger module that binds IHomeView to the instance handed to its constructor and IHomeModel to
 * an injected HomeModelImp; both provider methods carry @PerActivity and return their input
 * unchanged.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.HomeModelImp;
import com.britetro.littlebud.mvp.model.IHomeModel;
import com.britetro.littlebud.mvp.view.IHomeView;

import dagger.Provides;

@dagger.Module
public class HomeModule {
    private IHomeView view;

    public HomeModule(IHomeView view) {
        this.view = view;
    }

    @PerActivity
    @Provides
    IHomeView provideHomeView() {
        return view;
    }

    @PerActivity
    @Provides
    IHomeModel provideHomeModel(HomeModelImp model) {
        return model;
    }
}
