/*
 * Adapts ReportModule.provideReportModel to a Dagger Factory. get() obtains a ReportModelImp from
 * modelProvider, hands it to the module, and throws a NullPointerException with the fixed message
 * if the result is null. create() builds the factory, and the static proxy calls the module
 * directly with a given implementation and no null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IReportModel;
import com.britetro.littlebud.mvp.model.ReportModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportModule_ProvideReportModelFactory implements Factory<IReportModel> {
    private final ReportModule module;
    /**
     * Supplies the implementation that each get() call passes into the module.
     */
    private final Provider<ReportModelImp> modelProvider;

    public ReportModule_ProvideReportModelFactory(ReportModule module, Provider<ReportModelImp> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public IReportModel get() { 
        return Preconditions.checkNotNull(
            module.provideReportModel(modelProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IReportModel> create(ReportModule module, Provider<ReportModelImp> modelProvider) {
        return new ReportModule_ProvideReportModelFactory(module, modelProvider);
    }

    /** Proxies {@link ReportModule#provideReportModel(ReportModelImp)}. */
    public static IReportModel proxyProvideReportModel(ReportModule instance, ReportModelImp modeImp) {
        return instance.provideReportModel(modeImp);
    }
}
