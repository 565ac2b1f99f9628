/*
 * Empty BaseModel subclass implementing IVideoPlayerWebModel; its @Inject constructor lets Dagger
 * create it directly.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class VideoPlayerWebModelImp extends BaseModel implements IVideoPlayerWebModel {
    @Inject
    public VideoPlayerWebModelImp() {
    }
}
