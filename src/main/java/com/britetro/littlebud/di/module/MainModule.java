/*
 * Dagger module that hands the graph the IMainView given to its constructor and exposes the
 * graph-built MainModelImp as IMainModel.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IMainModel;
import com.britetro.littlebud.mvp.model.MainModelImp;
import com.britetro.littlebud.mvp.view.IMainView;

import dagger.Module;
import dagger.Provides;

@Module
public class MainModule {
    private IMainView view;
    /**
     * Sets the only value provideMainView can return; a null passed here is returned unchanged.
     */
    public MainModule(IMainView v){
        view=v;
    }

    @PerActivity
    @Provides
    IMainView provideMainView(){
        return view;
    }
    @PerActivity
    @Provides
    IMainModel provideMainModel(MainModelImp imp){
        return imp;
    }
}
