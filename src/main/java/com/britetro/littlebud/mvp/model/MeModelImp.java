/*
 * Empty BaseModel subclass implementing IMeModel; its @Inject constructor lets Dagger build it.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class MeModelImp extends BaseModel implements IMeModel {
    @Inject
    public MeModelImp() {
    }
}
