/*
 * Dagger module that supplies the IMeView passed to its constructor and binds IMeModel to the
 * MeModelImp the graph builds.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IMeModel;
import com.britetro.littlebud.mvp.model.MeModelImp;
import com.britetro.littlebud.mvp.view.IMeView;

import dagger.Module;
import dagger.Provides;

@Module
public class MeModule {
    private IMeView view;

    /**
     * The only assignment of view, so provideMeView returns exactly this reference, null included.
     */
    public MeModule(IMeView v){
        view=v;
    }

    @PerActivity
    @Provides
    IMeView provideMeView(){
        return view;
    }
    @PerActivity
    @Provides
    IMeModel provideMeModel(MeModelImp imp){
        return imp;
    }
}
