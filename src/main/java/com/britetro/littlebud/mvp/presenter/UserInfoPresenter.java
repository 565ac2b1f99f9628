/*
 * Presenter that wires an IUserInfoModel to an IUserInfoView through BasePresenter and overrides
 * only the event-bus flag.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IUserInfoModel;
import com.britetro.littlebud.mvp.view.IUserInfoView;

import javax.inject.Inject;

public class UserInfoPresenter extends BasePresenter<IUserInfoModel,IUserInfoView> {

    @Inject
    public UserInfoPresenter(IUserInfoModel iUserInfoModel, IUserInfoView iUserInfoView) {
        super(iUserInfoModel, iUserInfoView);
    }

    /**
     * Returns false on every call to the base class's event-bus query.
     */
    @Override
    public boolean useEventBus() {
        return false;
    }
}
