/*
 * Pairs an ICommonRichModel with an ICommonRichView by passing both straight to BasePresenter.
 * Dagger builds it through the @Inject constructor, and useEventBus always returns false.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.ICommonRichModel;
import com.britetro.littlebud.mvp.view.ICommonRichView;

import javax.inject.Inject;

public class CommonRichPresenter extends BasePresenter<ICommonRichModel, ICommonRichView> {
    @Inject
    public CommonRichPresenter(ICommonRichModel mModel, ICommonRichView mView) {
        super(mModel, mView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
