/*
 * Per-activity Dagger module for the AR show detail screen. It returns the view instance passed to
 * its constructor, and it exposes the injected ARShowDetailModelImp under the IARShowDetailModel
 * interface.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.ARShowDetailModelImp;
import com.britetro.littlebud.mvp.model.IARShowDetailModel;
import com.britetro.littlebud.mvp.view.IARShowDetailView;

import dagger.Module;
import dagger.Provides;

@Module
public class ARShowDetailModule {
    private IARShowDetailView view;

    public ARShowDetailModule(IARShowDetailView view){
        this.view = view;
    }
    @PerActivity
    @Provides
    IARShowDetailView provideARShowDetailView(){
        return view;
    }
    @PerActivity
    @Provides
    IARShowDetailModel provideARShowDetailModel(ARShowDetailModelImp model){
        return model;
    }
}
