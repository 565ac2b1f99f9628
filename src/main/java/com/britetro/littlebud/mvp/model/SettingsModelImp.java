/*
 * Empty BaseModel subclass implementing ISettingsModel; its @Inject constructor lets Dagger create
 * it.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class SettingsModelImp extends BaseModel implements ISettingsModel {
    @Inject
    public SettingsModelImp() {
    }
}
