/*
 * Connects the login-registration model and view by passing both injected dependencies to
 * BasePresenter, adding nothing else.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.ILoginRegModel;
import com.britetro.littlebud.mvp.view.ILoginRegView;

import javax.inject.Inject;

public class LoginRegPresenter extends BasePresenter<ILoginRegModel,ILoginRegView> {
    @Inject
    public LoginRegPresenter(ILoginRegModel model, ILoginRegView rootView) {
        super(model, rootView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
