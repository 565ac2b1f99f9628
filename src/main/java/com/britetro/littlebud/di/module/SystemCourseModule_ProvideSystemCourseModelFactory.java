/*
 * Adapts SystemCourseModule.provideSystemCourseModel to a Dagger Factory. Each get() takes a
 * SystemCourseModelImp from modelProvider, runs it through the module, and throws if the module
 * returns null. create() constructs the factory. The static proxy accepts the implementation as an
 * argument and skips the Provider and the null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.ISystemCourseModel;
import com.britetro.littlebud.mvp.model.SystemCourseModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemCourseModule_ProvideSystemCourseModelFactory implements Factory<ISystemCourseModel> {
    private final SystemCourseModule module;
    /**
     * Source of the implementation handed to the module. It is called again on every get(), so
     * instance reuse depends on this Provider.
     */
    private final Provider<SystemCourseModelImp> modelProvider;

    public SystemCourseModule_ProvideSystemCourseModelFactory(SystemCourseModule module, Provider<SystemCourseModelImp> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public ISystemCourseModel get() { 
        // The module method simply returns its argument, so a null here means the Provider
        // produced null.
        return Preconditions.checkNotNull(
            module.provideSystemCourseModel(modelProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ISystemCourseModel> create(SystemCourseModule module, Provider<SystemCourseModelImp> modelProvider) {
        return new SystemCourseModule_ProvideSystemCourseModelFactory(module, modelProvider);
    }

    /** Proxies {@link SystemCourseModule#provideSystemCourseModel(SystemCourseModelImp)}. */
    public static ISystemCourseModel proxyProvideSystemCourseModel(SystemCourseModule instance, SystemCourseModelImp modeImp) {
        return instance.provideSystemCourseModel(modeImp);
    }
}
