/*
 * Answers getInboxList after a 2000 ms delay, without using the model. Each answer is a list from
 * TestDataProvider, an empty list, or a failure, chosen by the mockTimes counter and the mockError
 * flag.
 */
package com.britetro.littlebud.mvp.presenter;

import android.os.Handler;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.mvp.model.IInboxModel;
import com.britetro.littlebud.mvp.view.IInboxView;
import com.britetro.littlebud.test.TestDataProvider;

import javax.inject.Inject;

public class InboxPresenter extends BasePresenter<IInboxModel, IInboxView> {
    @Inject
    public InboxPresenter(IInboxModel model, IInboxView iInboxView) {
        super(model, iInboxView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    /**
     * mockTimes counts the answers that reached a view. While mockError is false, every call
     * succeeds with TestDataProvider data for the requested page.
     */
    private int mockTimes = 0;
    private boolean mockError = false;

    public void getInboxList(final int currPage) {
        JLogUtil.d("currPage = " + currPage);
        // new Handler() binds to the calling thread's Looper, so the caller needs a thread that
        // has one. mRootView is checked only after the delay has passed.
        new Handler().postDelayed(() -> {
            if (mRootView == null) return;
            // With mockError set, page 1 answers with an empty list first, a failure second and
            // data after that. Any other page fails when mockTimes is 3.
            if (currPage == 1 && mockError) {
                if (mockTimes == 0) {
                    mRootView.onRequestSuccess(JListKit.newArrayList());
                } else if (mockTimes == 1) {
                    mRootView.onRequestFailed("");
                } else {
                    mRootView.onRequestSuccess(TestDataProvider.mockInboxList(currPage));
                }
            } else if (mockTimes == 3 && mockError) {
                mRootView.onRequestFailed("");
            } else {
                mRootView.onRequestSuccess(TestDataProvider.mockInboxList(currPage));
            }
            // The counter is only reached when the view was present, so an early return leaves the
            // sequence where it was.
            mockTimes++;
        }, 2000);
    }
}
