/*
 * Adds nothing to BaseModel; Dagger creates it through the @Inject constructor.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class HomeModelImp extends BaseModel implements IHomeModel {
    @Inject
    public HomeModelImp() {
    }
}
