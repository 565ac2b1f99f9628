/*
 * Adds no methods to IModel and declares nothing of its own.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.IModel;

public interface IReportModel extends IModel {
}
