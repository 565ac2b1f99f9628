/*
 * Empty BaseModel subclass implementing ISystemCourseModel; its @Inject constructor lets Dagger
 * create it directly.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class SystemCourseModelImp extends BaseModel implements ISystemCourseModel {
    @Inject
    public SystemCourseModelImp() {
    }
}
