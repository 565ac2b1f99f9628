/*
 * Dagger module that feeds a caller-built ICommonRichView into the graph and binds
 * ICommonRichModel to whatever instance the graph supplies for CommonRichModelImp.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.CommonRichModelImp;
import com.britetro.littlebud.mvp.model.ICommonRichModel;
import com.britetro.littlebud.mvp.view.ICommonRichView;

import dagger.Provides;

@dagger.Module
public class CommonRichModule {
    /**
     * Set once by the constructor and never reassigned, so a null passed in reaches
     * provideCommonRichView unchanged.
     */
    private ICommonRichView view;
    public CommonRichModule(ICommonRichView view){
        this.view = view;
    }

    @PerActivity
    @Provides
    ICommonRichView provideCommonRichView(){
        return this.view;
    }

    @PerActivity
    @Provides
    ICommonRichModel provideCommonRichModel(CommonRichModelImp model){
        return model;
    }
}
