/*
 * Supplies the login screen's bindings: the ILoginView given to the constructor, and LoginModelImp
 * exposed as ILoginModel. Both are @PerActivity, so a component built with this module hands out
 * one of each.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.ILoginModel;
import com.britetro.littlebud.mvp.model.LoginModelImp;
import com.britetro.littlebud.mvp.view.ILoginView;

import dagger.Provides;

@dagger.Module
public class LoginModule {
    private ILoginView view;

    public LoginModule(ILoginView view) {
        this.view = view;
    }

    @PerActivity
    @Provides
    ILoginView provideLoginView() {
        return view;
    }

    @PerActivity
    @Provides
    ILoginModel provideLoginModel(LoginModelImp model) {
        return model;
    }
}
