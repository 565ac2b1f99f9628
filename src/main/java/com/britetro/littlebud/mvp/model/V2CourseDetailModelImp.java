/*
 * Empty BaseModel subclass implementing IV2CourseDetailModel; its @Inject constructor lets Dagger
 * create it directly.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class V2CourseDetailModelImp extends BaseModel implements IV2CourseDetailModel {
    @Inject
    public V2CourseDetailModelImp() {
    }
}
