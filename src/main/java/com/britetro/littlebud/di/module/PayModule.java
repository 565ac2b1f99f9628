/*
 * Dagger module that hands the graph the IPayView given to its constructor and exposes the
 * graph-built PayModelImp as IPayModel.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IPayModel;
import com.britetro.littlebud.mvp.model.PayModelImp;
import com.britetro.littlebud.mvp.view.IPayView;

import dagger.Module;
import dagger.Provides;

@Module
public class PayModule {
    private IPayView view;
    /**
     * Sets the only value providePayView can return; a null passed here is returned unchanged.
     */
    public PayModule(IPayView v){
        view=v;
    }

    @PerActivity
    @Provides
    IPayView providePayView(){
        return view;
    }
    @PerActivity
    @Provides
    IPayModel providePayModel(PayModelImp imp){
        return imp;
    }
}
