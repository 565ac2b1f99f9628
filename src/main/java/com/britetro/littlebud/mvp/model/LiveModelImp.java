/*
 * Empty BaseModel subclass implementing ILiveModel; its @Inject constructor lets Dagger create it.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class LiveModelImp extends BaseModel implements ILiveModel {
    @Inject
    public LiveModelImp() {
    }
}
