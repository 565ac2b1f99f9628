/*
 * Per-activity Dagger module for binding a new phone. It returns the view given to its
 * constructor, and it exposes the injected BindNewPhoneModelImp under the IBindNewPhoneModel
 * interface.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.BindNewPhoneModelImp;
import com.britetro.littlebud.mvp.model.IBindNewPhoneModel;
import com.britetro.littlebud.mvp.view.IBindNewPhoneView;

import dagger.Module;
import dagger.Provides;

@Module
public class BindNewPhoneModule {
    private IBindNewPhoneView view;

    public BindNewPhoneModule(IBindNewPhoneView view){
        this.view = view;
    }
    @PerActivity
    @Provides
    IBindNewPhoneView provideBindNewPhoneView(){
        return view;
    }
    @PerActivity
    @Provides
    IBindNewPhoneModel provideBindNewPhoneModel(BindNewPhoneModelImp model){
        return model;
    }
}
