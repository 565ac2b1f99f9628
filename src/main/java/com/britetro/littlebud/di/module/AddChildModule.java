/*
 * Per-activity Dagger module for the add-child screen. It returns the view given to its
 * constructor, and it exposes the injected AddChildModelImp as an IAddChildModel.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.AddChildModelImp;
import com.britetro.littlebud.mvp.model.IAddChildModel;
import com.britetro.littlebud.mvp.view.IAddChildView;

import dagger.Module;
import dagger.Provides;

@Module
public class AddChildModule {
    private IAddChildView view;

    public AddChildModule(IAddChildView view){
        this.view = view;
    }
    @PerActivity
    @Provides
    IAddChildView provideAddChildView(){
        return view;
    }
    @PerActivity
    @Provides
    IAddChildModel provideAddChildModel(AddChildModelImp model){
        return model;
    }
}
