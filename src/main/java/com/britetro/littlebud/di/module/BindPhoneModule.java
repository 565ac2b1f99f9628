/*
 * Per-activity Dagger module for the bind-phone screen. It returns the view instance passed to its
 * constructor, and it exposes the injected BindPhoneModelImp as an IBindPhoneModel.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.BindPhoneModelImp;
import com.britetro.littlebud.mvp.model.IBindPhoneModel;
import com.britetro.littlebud.mvp.view.IBindPhoneView;

import dagger.Module;
import dagger.Provides;

@Module
public class BindPhoneModule {
    private IBindPhoneView view;

    public BindPhoneModule(IBindPhoneView view){
        this.view = view;
    }
    @PerActivity
    @Provides
    IBindPhoneView provideBindPhoneView(){
        return view;
    }
    @PerActivity
    @Provides
    IBindPhoneModel provideBindPhoneModel(BindPhoneModelImp model){
        return model;
    }
}
