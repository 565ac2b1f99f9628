/*
 * Dagger module that binds IJSBridgeDemoView to the instance given to its constructor and
 * IJSBridgeDemoModel to an injected JSBridgeDemoModelImp; both provider methods carry @PerActivity
 * and return their input or stored view unchanged.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IJSBridgeDemoModel;
import com.britetro.littlebud.mvp.model.JSBridgeDemoModelImp;
import com.britetro.littlebud.mvp.view.IJSBridgeDemoView;

import dagger.Provides;

@dagger.Module
public class JSBridgeDemoModule {
    private IJSBridgeDemoView view;

    public JSBridgeDemoModule(IJSBridgeDemoView view) {
        this.view = view;
    }

    @Provides
    @PerActivity
    IJSBridgeDemoView provideJSBridgeDemoView() {
        return view;
    }

    @Provides
    @PerActivity
    IJSBridgeDemoModel provideJSBridgeDemoModel(JSBridgeDemoModelImp model) {
        return model;
    }
}
