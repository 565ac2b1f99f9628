/*
 * Empty BaseModel subclass implementing IPayModel; its @Inject constructor lets Dagger create it.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class PayModelImp extends BaseModel implements IPayModel {
    @Inject
    public PayModelImp() {
    }
}
