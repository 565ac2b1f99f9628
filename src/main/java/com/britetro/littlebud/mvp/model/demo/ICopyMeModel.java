/*
 * Empty model contract that only extends IModel; CopyMeModelImp implements it.
 */
package com.britetro.littlebud.mvp.model.demo;

import com.britetro.littlebud.lib.mvp.IModel;

public interface ICopyMeModel extends IModel {
}
