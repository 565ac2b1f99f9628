/*
 * Empty BaseModel subclass implementing IProfileModel; its @Inject constructor lets Dagger create
 * it.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class ProfileModelImp extends BaseModel implements IProfileModel {
    @Inject
    public ProfileModelImp() {
    }
}
