/*
 * Presenter that links an IV2CourseDetailModel to an IV2CourseDetailView via BasePresenter. It
 * adds no behavior besides fixing the event-bus flag.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IV2CourseDetailModel;
import com.britetro.littlebud.mvp.view.IV2CourseDetailView;

import javax.inject.Inject;

public class V2CourseDetailPresenter extends BasePresenter<IV2CourseDetailModel, IV2CourseDetailView> {
    /**
     * Dagger uses this constructor; V2CourseDetailPresenter_Factory calls it with a model and a
     * view drawn from its providers.
     */
    @Inject
    public V2CourseDetailPresenter(IV2CourseDetailModel iv2CourseDetailModel, IV2CourseDetailView iv2CourseDetailView) {
        super(iv2CourseDetailModel, iv2CourseDetailView);
    }

    /**
     * Fixed at false for every query from the base class.
     */
    @Override
    public boolean useEventBus() {
        return false;
    }
}
