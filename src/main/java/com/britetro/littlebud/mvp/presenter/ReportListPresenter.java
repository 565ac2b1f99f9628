/*
 * Connects the report-list model and view by handing both injected dependencies to BasePresenter,
 * adding nothing beyond the base class.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IReportListModel;
import com.britetro.littlebud.mvp.view.IReportListView;

import javax.inject.Inject;

public class ReportListPresenter extends BasePresenter<IReportListModel,IReportListView> {
    @Inject
    public ReportListPresenter(IReportListModel model, IReportListView rootView) {
        super(model, rootView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
