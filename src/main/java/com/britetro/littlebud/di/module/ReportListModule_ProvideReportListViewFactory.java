/*
 * Adapts ReportListModule.provideReportListView to a Dagger Factory. get() returns the view stored
 * in the module and throws if it is null. create() wraps the module, and the static proxy returns
 * the view without checking it.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IReportListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportListModule_ProvideReportListViewFactory implements Factory<IReportListView> {
    private final ReportListModule module;

    public ReportListModule_ProvideReportListViewFactory(ReportListModule module) {
        this.module = module;
    }

    @Override
    public IReportListView get() { 
        // A module built with a null view fails here, when the view is first requested, rather
        // than when the module is constructed.
        return Preconditions.checkNotNull(
            module.provideReportListView(), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IReportListView> create(ReportListModule module) {
        return new ReportListModule_ProvideReportListViewFactory(module);
    }

    /** Proxies {@link ReportListModule#provideReportListView()}. */
    public static IReportListView proxyProvideReportListView(ReportListModule instance) {
        return instance.provideReportListView();
    }
}
