/*
 * Empty BaseModel subclass implementing IUserInfoModel; its @Inject constructor lets Dagger create
 * it.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class UserInfoModelImp extends BaseModel implements IUserInfoModel {
    @Inject
    public UserInfoModelImp() {
    }
}
