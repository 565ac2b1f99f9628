/*
 * Binds an IInterestCourseModel and an IInterestCourseView to BasePresenter through an injectable
 * constructor and answers false to useEventBus. It holds no logic beyond that.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IInterestCourseModel;
import com.britetro.littlebud.mvp.view.IInterestCourseView;

import javax.inject.Inject;

public class InterestCoursePresenter extends BasePresenter<IInterestCourseModel, IInterestCourseView> {

    @Inject
    public InterestCoursePresenter(IInterestCourseModel model, IInterestCourseView rootView) {
        super(model, rootView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
