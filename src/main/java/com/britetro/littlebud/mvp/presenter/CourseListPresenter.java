/*
 * Wraps an ICourseListModel and ICourseListView in BasePresenter, with Dagger creating it through
 * the @Inject constructor. Its only behaviour of its own is returning false from useEventBus.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.ICourseListModel;
import com.britetro.littlebud.mvp.view.ICourseListView;

import javax.inject.Inject;

public class CourseListPresenter extends BasePresenter<ICourseListModel, ICourseListView> {

    @Inject
    public CourseListPresenter(ICourseListModel mModel, ICourseListView mView) {
        super(mModel, mView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
