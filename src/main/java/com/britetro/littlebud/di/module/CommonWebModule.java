/*
 * Dagger module that places a caller-built ICommonWebView into the graph and binds ICommonWebModel
 * to the instance the graph supplies for CommonWebModelImp.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.CommonWebModelImp;
import com.britetro.littlebud.mvp.model.ICommonWebModel;
import com.britetro.littlebud.mvp.view.ICommonWebView;

import dagger.Provides;

@dagger.Module
public class CommonWebModule {
    private ICommonWebView view;
    public CommonWebModule(ICommonWebView view){
        this.view = view;
    }

    /**
     * Both bindings carry PerActivity, so a component of that scope reuses the first result it
     * obtains.
     */
    @PerActivity
    @Provides
    ICommonWebView provideCommonWebView(){
        return this.view;
    }

    @PerActivity
    @Provides
    ICommonWebModel provideCommonWebModel(CommonWebModelImp model){
        return model;
    }
}
