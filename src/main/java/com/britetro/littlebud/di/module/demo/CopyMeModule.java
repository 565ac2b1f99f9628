/*
 * Dagger module that binds the view and model interfaces of the CopyMe screen within the
 * @PerActivity scope.
 */
package com.britetro.littlebud.di.module.demo;

import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.mvp.model.demo.CopyMeModelImp;
import com.britetro.littlebud.mvp.model.demo.ICopyMeModel;
import com.britetro.littlebud.mvp.view.demo.ICopyMeView;

import dagger.Provides;

@dagger.Module
public class CopyMeModule {

	/**
	 * Captured in the constructor and returned by provideCopyMeView, so one view object serves the
	 * whole scope.
	 */
	private ICopyMeView view;

	public CopyMeModule(ICopyMeView view) {
		super();
		this.view = view;
	}

	@PerActivity
	@Provides
	ICopyMeView provideCopyMeView() {
		return view;
	}

	@PerActivity
	@Provides
	ICopyMeModel provideCopyMeModel(CopyMeModelImp model) {
		return model;
	}
}
