/*
 * Empty BaseModel subclass implementing IMyCourseModel; its @Inject constructor lets Dagger create
 * it.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class MyCourseModelImp extends BaseModel implements IMyCourseModel {
    @Inject
    public MyCourseModelImp() {
    }
}
