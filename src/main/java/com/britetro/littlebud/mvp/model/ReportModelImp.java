/*
 * Empty BaseModel subclass implementing IReportModel; its @Inject constructor lets Dagger create
 * it.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class ReportModelImp extends BaseModel implements IReportModel {
    @Inject
    public ReportModelImp() {
    }
}
