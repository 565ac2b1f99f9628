/*
 * Serves the user's course list one page at a time. getMyCourse logs the requested page, waits one
 * second, then hands the view the list that TestDataProvider.mockCourseList returns for that page.
 * The injected model is not consulted.
 */
package com.britetro.littlebud.mvp.presenter;

import android.os.Handler;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.mvp.model.IMyCourseModel;
import com.britetro.littlebud.mvp.view.IMyCourseView;
import com.britetro.littlebud.test.TestDataProvider;

import javax.inject.Inject;

public class MyCoursePresenter extends BasePresenter<IMyCourseModel, IMyCourseView> {
    @Inject
    public MyCoursePresenter(IMyCourseModel model, IMyCourseView rootView) {
        super(model, rootView);
    }

    public void getMyCourse(int currPage) {
        JLogUtil.d(("currPage = " + currPage));
        // new Handler() binds to the calling thread's Looper, so the call must come from a thread
        // that has one, normally the main thread, and the callback runs on that same thread 1000
        // ms later. The view may detach during the wait, so it is checked again before delivery.
        new Handler().postDelayed(() -> {
            if (mRootView == null) {
                return;
            }
            mRootView.onRequestSuccess(TestDataProvider.mockCourseList(currPage));
        }, 1000);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
