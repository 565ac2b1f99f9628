/*
 * Keeps an ICourseDetailModel and ICourseDetailView via BasePresenter, and is constructed by
 * Dagger through its @Inject constructor. useEventBus always returns false here.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.ICourseDetailModel;
import com.britetro.littlebud.mvp.view.ICourseDetailView;

import javax.inject.Inject;

public class CourseDetailPresenter extends BasePresenter<ICourseDetailModel, ICourseDetailView> {
    @Inject
    public CourseDetailPresenter(ICourseDetailModel mModel, ICourseDetailView mView) {
        super(mModel, mView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
