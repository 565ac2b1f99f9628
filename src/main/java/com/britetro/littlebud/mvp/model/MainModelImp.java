/*
 * Empty BaseModel subclass implementing IMainModel; its @Inject constructor lets Dagger create it.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class MainModelImp extends BaseModel implements IMainModel {
    @Inject
    public MainModelImp() {
    }
}
