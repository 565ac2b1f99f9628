/*
 * Adapts UserInfoModule.provideUsernfoView to a Dagger Factory. get() returns the module's stored
 * view or throws a NullPointerException if it is null. create() wraps a module, and the static
 * proxy returns the view without the check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IUserInfoView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoModule_ProvideUsernfoViewFactory implements Factory<IUserInfoView> {
    private final UserInfoModule module;

    public UserInfoModule_ProvideUsernfoViewFactory(UserInfoModule module) {
        this.module = module;
    }

    @Override
    public IUserInfoView get() { 
        // Returns the same reference each time for a given module.
        return Preconditions.checkNotNull(
            module.provideUsernfoView(), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IUserInfoView> create(UserInfoModule module) {
        return new UserInfoModule_ProvideUsernfoViewFactory(module);
    }

    /** Proxies {@link UserInfoModule#provideUsernfoView()}. */
    public static IUserInfoView proxyProvideUsernfoView(UserInfoModule instance) {
        return instance.provideUsernfoView();
    }
}
