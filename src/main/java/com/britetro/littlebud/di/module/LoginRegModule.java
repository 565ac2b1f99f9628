/*
 * Dagger module that supplies the ILoginRegView passed to its constructor and binds ILoginRegModel
 * to the LoginRegModelImp the graph builds.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.ILoginRegModel;
import com.britetro.littlebud.mvp.model.LoginRegModelImp;
import com.britetro.littlebud.mvp.view.ILoginRegView;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginRegModule {
    private ILoginRegView view;
    /**
     * Sole source of the view returned by provideLoginRegView; a null passed here is returned as
     * is.
     */
    public LoginRegModule(ILoginRegView v){
        view=v;
    }

    @PerActivity
    @Provides
    ILoginRegView provideLoginRegView(){
        return view;
    }
    @PerActivity
    @Provides
    ILoginRegModel  provideLoginRegModel(LoginRegModelImp imp){
        return imp;
    }
}
