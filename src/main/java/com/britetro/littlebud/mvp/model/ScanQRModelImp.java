/*
 * Empty BaseModel subclass implementing IScanQRModel; its @Inject constructor lets Dagger create
 * it.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class ScanQRModelImp extends BaseModel implements IScanQRModel {
    @Inject
    public ScanQRModelImp() {
    }
}
