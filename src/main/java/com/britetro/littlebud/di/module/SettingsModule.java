/*
 * Dagger module for the Settings view and model. It returns the ISettingsView supplied at
 * construction and binds the injected SettingsModelImp to ISettingsModel, each under the
 * PerActivity scope.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.ISettingsModel;
import com.britetro.littlebud.mvp.model.SettingsModelImp;
import com.britetro.littlebud.mvp.view.ISettingsView;

import dagger.Provides;

@dagger.Module
public class SettingsModule {
    /**
     * Stored once; provideSettingsView returns exactly this reference.
     */
    private ISettingsView view;
    public SettingsModule(ISettingsView view) {
        this.view = view;
    }
    @PerActivity
    @Provides
    ISettingsView provideSettingsView() {
        return view;
    }

    @PerActivity
    @Provides
    ISettingsModel provideSettingsModel(SettingsModelImp modeImp) {
        return modeImp;
    }
}
