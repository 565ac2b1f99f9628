/*
 * Adapts UserInfoModule.provideUsernfoModel to a Dagger Factory. get() obtains a UserInfoModelImp
 * from modelProvider, passes it to the module, and throws with the fixed message if the result is
 * null. create() builds the factory. The static proxy calls the module directly with a supplied
 * implementation and does no null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IUserInfoModel;
import com.britetro.littlebud.mvp.model.UserInfoModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserInfoModule_ProvideUsernfoModelFactory implements Factory<IUserInfoModel> {
    private final UserInfoModule module;
    private final Provider<UserInfoModelImp> modelProvider;

    public UserInfoModule_ProvideUsernfoModelFactory(UserInfoModule module, Provider<UserInfoModelImp> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public IUserInfoModel get() { 
        // Both steps run on every call, since this factory holds no instance of its own.
        return Preconditions.checkNotNull(
            module.provideUsernfoModel(modelProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IUserInfoModel> create(UserInfoModule module, Provider<UserInfoModelImp> modelProvider) {
        return new UserInfoModule_ProvideUsernfoModelFactory(module, modelProvider);
    }

    /** Proxies {@link UserInfoModule#provideUsernfoModel(UserInfoModelImp)}. */
    public static IUserInfoModel proxyProvideUsernfoModel(UserInfoModule instance, UserInfoModelImp modeImp) {
        return instance.provideUsernfoModel(modeImp);
    }
}
