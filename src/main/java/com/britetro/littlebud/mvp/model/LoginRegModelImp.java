/*
 * Empty BaseModel subclass implementing ILoginRegModel; its @Inject constructor lets Dagger create
 * it.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class LoginRegModelImp extends BaseModel implements ILoginRegModel {
    @Inject
    public LoginRegModelImp() {
    }
}
