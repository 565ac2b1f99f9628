/*
 * Empty BaseModel subclass implementing IReportListModel; its @Inject constructor lets Dagger
 * create it directly.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class ReportListModelImp extends BaseModel implements IReportListModel {
    @Inject
    public ReportListModelImp() {
    }
}
