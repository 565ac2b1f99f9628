/*
 * Empty BaseModel subclass implementing ILoginModel; its @Inject constructor lets Dagger create
 * it.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class LoginModelImp extends BaseModel implements ILoginModel {
    @Inject
    public LoginModelImp() {
    }
}
