/*
 * Dagger module that binds the ReportList view and model. It hands out the IReportListView given
 * to its constructor and exposes the injected ReportListModelImp as IReportListModel, both under
 * the PerActivity scope.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IReportListModel;
import com.britetro.littlebud.mvp.model.ReportListModelImp;
import com.britetro.littlebud.mvp.view.IReportListView;

import dagger.Provides;

@dagger.Module
public class ReportListModule {
    /**
     * Set once by the constructor; this is the instance returned on every provideReportListView
     * call.
     */
    private IReportListView view;
    public ReportListModule(IReportListView view) {
        this.view = view;
    }
    @PerActivity
    @Provides
    IReportListView provideReportListView() {
        return view;
    }

    @PerActivity
    @Provides
    IReportListModel provideReportListModel(ReportListModelImp modeImp) {
        return modeImp;
    }
}
