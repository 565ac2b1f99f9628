/*
 * Adds nothing to BaseModel; Dagger creates it through the @Inject no-argument constructor.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class CourseDetailModelImp extends BaseModel implements ICourseDetailModel {
    @Inject
    public CourseDetailModelImp() {
    }
}
