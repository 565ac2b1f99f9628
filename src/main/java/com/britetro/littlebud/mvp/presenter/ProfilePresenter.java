/*
 * Serves a paged works list to the profile view. getWorksList waits 1.5 seconds and then passes
 * the view whatever TestDataProvider.mockWorksList returns for the requested page. The injected
 * model is unused.
 */
package com.britetro.littlebud.mvp.presenter;

import android.os.Handler;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IProfileModel;
import com.britetro.littlebud.mvp.view.IProfileView;
import com.britetro.littlebud.test.TestDataProvider;

import javax.inject.Inject;

public class ProfilePresenter extends BasePresenter<IProfileModel,IProfileView> {
    @Inject
    public ProfilePresenter(IProfileModel model, IProfileView rootView) {
        super(model, rootView);
    }

    public void getWorksList(int currPage) {
        // The handler uses the calling thread's Looper, so the delayed callback runs on that
        // thread. The view is checked for null because it can detach during the 1500 ms wait.
        new Handler().postDelayed(() -> {
            if (mRootView == null) {
                return;
            }
            mRootView.onRequestSuccess(TestDataProvider.mockWorksList(currPage));
        }, 1500);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
