/*
 * Dagger module that supplies a caller-built IHelpView to the graph and binds IHelpModel to the
 * instance the graph supplies for HelpModelImp.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.HelpModelImp;
import com.britetro.littlebud.mvp.model.IHelpModel;
import com.britetro.littlebud.mvp.view.IHelpView;

import dagger.Provides;

@dagger.Module
public class HelpModule {
    /**
     * Only the constructor assigns this field, and provideHelpView returns it unchanged.
     */
    private IHelpView view;
    public HelpModule(IHelpView view){
        this.view = view;
    }

    @PerActivity
    @Provides
    IHelpView provideHelpView(){
        return this.view;
    }

    @PerActivity
    @Provides
    IHelpModel provideHelpModel(HelpModelImp model){
        return model;
    }
}
