/*
 * Adapts SystemCourseModule.provideSystemCourseView to a Dagger Factory. get() returns the view
 * stored in the module and throws a NullPointerException if it is null. create() wraps a module,
 * and the static proxy returns the view unchecked.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.ISystemCourseView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemCourseModule_ProvideSystemCourseViewFactory implements Factory<ISystemCourseView> {
    private final SystemCourseModule module;

    public SystemCourseModule_ProvideSystemCourseViewFactory(SystemCourseModule module) {
        this.module = module;
    }

    @Override
    public ISystemCourseView get() { 
        // No caching: each call rereads the module's view field.
        return Preconditions.checkNotNull(
            module.provideSystemCourseView(), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ISystemCourseView> create(SystemCourseModule module) {
        return new SystemCourseModule_ProvideSystemCourseViewFactory(module);
    }

    /** Proxies {@link SystemCourseModule#provideSystemCourseView()}. */
    public static ISystemCourseView proxyProvideSystemCourseView(SystemCourseModule instance) {
        return instance.provideSystemCourseView();
    }
}
