/*
 * Adapts ProfileModule.provideProfileView to a Dagger Factory for IProfileView. get() calls the
 * module on every request and throws a NullPointerException with a fixed message if the result is
 * null. create() wraps a module, and the static proxy calls the module method directly without
 * that null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IProfileView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileModule_ProvideProfileViewFactory implements Factory<IProfileView> {
    private final ProfileModule module;

    public ProfileModule_ProvideProfileViewFactory(ProfileModule module) {
        this.module = module;
    }

    @Override
    public IProfileView get() { 
        return Preconditions.checkNotNull(
            module.provideProfileView(), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IProfileView> create(ProfileModule module) {
        return new ProfileModule_ProvideProfileViewFactory(module);
    }

    /** Proxies {@link ProfileModule#provideProfileView()}. */
    public static IProfileView proxyProvideProfileView(ProfileModule instance) {
        return instance.provideProfileView();
    }
}
