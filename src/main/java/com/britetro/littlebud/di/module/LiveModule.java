/*
 * Dagger module that hands the graph the ILiveView passed to its constructor and exposes the
 * graph-built LiveModelImp as the ILiveModel binding.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.ILiveModel;
import com.britetro.littlebud.mvp.model.LiveModelImp;
import com.britetro.littlebud.mvp.view.ILiveView;

import dagger.Module;
import dagger.Provides;

@Module
public class LiveModule {
    private ILiveView view;
    /**
     * The only place the view is set, so provideLiveView returns exactly this reference and a null
     * here stays null.
     */
    public LiveModule(ILiveView v){
        view=v;
    }

    @PerActivity
    @Provides
    ILiveView provideLiveView(){
        return view;
    }
    @PerActivity
    @Provides
    ILiveModel provideLiveModel(LiveModelImp imp){
        return imp;
    }
}
