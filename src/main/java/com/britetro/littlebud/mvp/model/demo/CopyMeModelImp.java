/*
 * Model with no state or behaviour of its own, built by Dagger through its injectable empty
 * constructor.
 */
package com.britetro.littlebud.mvp.model.demo;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class CopyMeModelImp extends BaseModel implements ICopyMeModel {
    @Inject
    public CopyMeModelImp() {
    }
}
