/*
 * View contract that adds no methods of its own to IViewAdvance.
 */
package com.britetro.littlebud.mvp.view;

import com.britetro.littlebud.lib.mvp.IViewAdvance;

public interface IVideoPlayerView extends IViewAdvance {
}
