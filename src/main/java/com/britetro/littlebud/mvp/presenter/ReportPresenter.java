/*
 * Presenter that joins an IReportModel to an IReportView through BasePresenter and adds no
 * behavior of its own.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IReportModel;
import com.britetro.littlebud.mvp.view.IReportView;

import javax.inject.Inject;

public  class ReportPresenter extends BasePresenter<IReportModel, IReportView> {

    @Inject
    public ReportPresenter(IReportModel iReportModel, IReportView iReportView) {
        super(iReportModel, iReportView);
    }

    /**
     * Always answers false to the base class's event-bus query.
     */
    @Override
    public boolean useEventBus() {
        return false;
    }
}
