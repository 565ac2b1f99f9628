/*
 * Dagger module that supplies the IProfileView passed to its constructor and binds IProfileModel
 * to the ProfileModelImp the graph builds.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IProfileModel;
import com.britetro.littlebud.mvp.model.ProfileModelImp;
import com.britetro.littlebud.mvp.view.IProfileView;

import dagger.Module;
import dagger.Provides;

@Module
public class ProfileModule {
    private IProfileView view;

    /**
     * Sole source of the view returned by provideProfileView; a null passed here is returned as
     * is.
     */
    public ProfileModule(IProfileView v){
        view=v;
    }

    @PerActivity
    @Provides
    IProfileView provideProfileView(){
        return view;
    }
    @PerActivity
    @Provides
    IProfileModel provideProfileModel(ProfileModelImp imp){
        return imp;
    }
}
