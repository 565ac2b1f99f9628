/*
 * Dagger module binding the UserInfo view and model. provideUsernfoView returns the IUserInfoView
 * passed to the constructor, and provideUsernfoModel exposes the injected UserInfoModelImp as
 * IUserInfoModel, both under PerActivity scope.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IUserInfoModel;
import com.britetro.littlebud.mvp.model.UserInfoModelImp;
import com.britetro.littlebud.mvp.view.IUserInfoView;

import dagger.Provides;

@dagger.Module
public class UserInfoModule {
    /**
     * Assigned only by the constructor.
     */
    private IUserInfoView view;
    public UserInfoModule(IUserInfoView view) {
        this.view = view;
    }
    @PerActivity
    @Provides
    IUserInfoView provideUsernfoView() {
        return view;
    }

    @PerActivity
    @Provides
    IUserInfoModel provideUsernfoModel(UserInfoModelImp modeImp) {
        return modeImp;
    }
}
