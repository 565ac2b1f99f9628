/*
 * Empty BaseModel subclass implementing ILearningModel; its @Inject constructor lets Dagger create
 * it.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class LearningModelImp extends BaseModel implements ILearningModel {
    @Inject
    public LearningModelImp() {
    }
}
