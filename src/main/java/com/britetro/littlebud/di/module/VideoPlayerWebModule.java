/*
 * Dagger module that binds the web-based video player's view and model interfaces within the
 * @PerActivity scope.
 */
package com.britetro.littlebud.di.module;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.IVideoPlayerWebModel;
import com.britetro.littlebud.mvp.model.VideoPlayerWebModelImp;
import com.britetro.littlebud.mvp.view.IVideoPlayerWebView;

import dagger.Provides;

@dagger.Module
public class VideoPlayerWebModule {
	/**
	 * Set once in the constructor and returned unchanged, so all IVideoPlayerWebView requests in
	 * this scope share it.
	 */
	private IVideoPlayerWebView view;

	public VideoPlayerWebModule(IVideoPlayerWebView view) {
		super();
		this.view = view;
	}

	@PerActivity
	@Provides
	IVideoPlayerWebView provideVideoPlayerWebView() {
		return view;
	}

	@PerActivity
	@Provides
	IVideoPlayerWebModel provideVideoPlayerWebModel(VideoPlayerWebModelImp model) {
		return model;
	}

}
