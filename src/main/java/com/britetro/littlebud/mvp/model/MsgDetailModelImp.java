/*
 * Empty BaseModel subclass implementing IMsgDetailModel; its @Inject constructor lets Dagger
 * create it.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class MsgDetailModelImp extends BaseModel implements IMsgDetailModel {
    @Inject
    public MsgDetailModelImp() {
    }
}
