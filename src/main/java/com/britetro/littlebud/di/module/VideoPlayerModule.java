/*
 * Dagger module that binds the video player's view and model interfaces within the @PerActivity
 * scope.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IVideoPlayerModel;
import com.britetro.littlebud.mvp.model.VideoPlayerModelImp;
import com.britetro.littlebud.mvp.view.IVideoPlayerView;

import dagger.Provides;

@dagger.Module
public class VideoPlayerModule {
	/**
	 * Held from construction, so every request for IVideoPlayerView in this scope gets this same
	 * object.
	 */
	private IVideoPlayerView view;

	public VideoPlayerModule(IVideoPlayerView view) {
		super();
		this.view = view;
	}

	@PerActivity
	@Provides
	IVideoPlayerView provideVideoPlayerView() {
		return view;
	}

	@PerActivity
	@Provides
	IVideoPlayerModel provideVideoPlayerModel(VideoPlayerModelImp model) {
		return model;
	}

}
