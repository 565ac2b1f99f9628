/*
 * Empty BaseModel subclass implementing IVideoPlayerModel; its @Inject constructor lets Dagger
 * create it directly.
 */
package com.britetro.littlebud.mvp.model;

import com.britetro.littlebud.lib.mvp.BaseModel;

import javax.inject.Inject;

public class VideoPlayerModelImp extends BaseModel implements IVideoPlayerModel {
    @Inject
    public VideoPlayerModelImp() {
    }
}
