/*
 * Adapts ReportModule.provideReportView to a Dagger Factory. get() returns the module's stored
 * view or throws if it is null. create() wraps a module, and the static proxy returns the view
 * unchecked.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.mvp.view.IReportView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportModule_ProvideReportViewFactory implements Factory<IReportView> {
    private final ReportModule module;

    public ReportModule_ProvideReportViewFactory(ReportModule module) {
        this.module = module;
    }

    @Override
    public IReportView get() { 
        // Each call goes back to the same module field, so one module always yields the same view
        // instance.
        return Preconditions.checkNotNull(
            module.provideReportView(), 
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IReportView> create(ReportModule module) {
        return new ReportModule_ProvideReportViewFactory(module);
    }

    /** Proxies {@link ReportModule#provideReportView()}. */
    public static IReportView proxyProvideReportView(ReportModule instance) {
        return instance.provideReportView();
    }
}
