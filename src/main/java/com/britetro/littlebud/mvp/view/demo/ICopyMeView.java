/*
 * Adds no methods of its own; it only extends the IViewAdvance view contract.
 */
package com.britetro.littlebud.mvp.view.demo;

import com.britetro.littlebud.lib.mvp.IViewAdvance;

public interface ICopyMeView extends IViewAdvance {
}
