/*
 * Holds an ICommonWebModel and ICommonWebView through BasePresenter, created by Dagger via the
 * @Inject constructor. Its only override returns false from useEventBus.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.ICommonWebModel;
import com.britetro.littlebud.mvp.view.ICommonWebView;

import javax.inject.Inject;

public class CommonWebPresenter extends BasePresenter<ICommonWebModel, ICommonWebView> {
    @Inject
    public CommonWebPresenter(ICommonWebModel mModel, ICommonWebView mView) {
        super(mModel, mView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
