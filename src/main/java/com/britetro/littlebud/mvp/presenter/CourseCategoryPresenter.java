/*
 * Hands an ICourseCategoryModel and ICourseCategoryView to BasePresenter unchanged. Dagger builds
 * it through the @Inject constructor, and it declares that it does not use the event bus.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.ICourseCategoryModel;
import com.britetro.littlebud.mvp.view.ICourseCategoryView;

import javax.inject.Inject;

public class CourseCategoryPresenter extends BasePresenter<ICourseCategoryModel, ICourseCategoryView> {
    @Inject
    public CourseCategoryPresenter(ICourseCategoryModel mModel, ICourseCategoryView mView) {
        super(mModel, mView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
