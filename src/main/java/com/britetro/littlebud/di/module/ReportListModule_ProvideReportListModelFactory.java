/*
 * Adapts ReportListModule.provideReportListModel to a Dagger Factory. get() first pulls a
 * ReportListModelImp from the held Provider, passes it to the module, and throws if the module
 * returns null. create() is a static constructor. The proxy calls the module with an
 * implementation the caller supplies, so it skips both the Provider and the null check.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.model.IReportListModel;
import com.britetro.littlebud.mvp.model.ReportListModelImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportListModule_ProvideReportListModelFactory implements Factory<IReportListModel> {
    private final ReportListModule module;
    private final Provider<ReportListModelImp> modelProvider;

    public ReportListModule_ProvideReportListModelFactory(ReportListModule module, Provider<ReportListModelImp> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public IReportListModel get() { 
        // modelProvider.get() runs on every call, so whether repeated calls share one
        // implementation depends on the Provider passed in; this factory caches nothing.
        return Preconditions.checkNotNull(
            module.provideReportListModel(modelProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IReportListModel> create(ReportListModule module, Provider<ReportListModelImp> modelProvider) {
        return new ReportListModule_ProvideReportListModelFactory(module, modelProvider);
    }

    /** Proxies {@link ReportListModule#provideReportListModel(ReportListModelImp)}. */
    public static IReportListModel proxyProvideReportListModel(ReportListModule instance, ReportListModelImp modeImp) {
        return instance.provideReportListModel(modeImp);
    }
}
