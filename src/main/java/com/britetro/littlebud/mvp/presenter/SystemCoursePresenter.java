/*
 * Presenter joining an ISystemCourseModel and an ISystemCourseView via BasePresenter. Its only
 * override is the event-bus flag.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.ISystemCourseModel;
import com.britetro.littlebud.mvp.view.ISystemCourseView;

import javax.inject.Inject;

public class SystemCoursePresenter extends BasePresenter<ISystemCourseModel, ISystemCourseView> {

    @Inject
    public SystemCoursePresenter(ISystemCourseModel iSystemCourseModel, ISystemCourseView iSystemCourseView) {
        super(iSystemCourseModel, iSystemCourseView);
    }

    /**
     * Always false, so the base class gets the same answer on every query.
     */
    @Override
    public boolean useEventBus() {
        return false;
    }
}
