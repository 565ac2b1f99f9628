/*
 * Dagger module for the Report view and model. It returns the IReportView given to its constructor
 * and binds the injected ReportModelImp to IReportModel, both PerActivity-scoped.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IReportModel;
import com.britetro.littlebud.mvp.model.ReportModelImp;
import com.britetro.littlebud.mvp.view.IReportView;

import dagger.Provides;

@dagger.Module
public class ReportModule {
    /**
     * Set once by the constructor and returned as is by provideReportView.
     */
    private IReportView view;
    public ReportModule(IReportView view) {
        this.view = view;
    }
    @PerActivity
    @Provides
    IReportView provideReportView() {
        return view;
    }

    @PerActivity
    @Provides
    IReportModel provideReportModel(ReportModelImp modeImp) {
        return modeImp;
    }
}
