/*
 * Passes its IContactUsModel and IContactUsView unchanged to BasePresenter. Dagger constructs it
 * via @Inject, and the class adds nothing except returning false from useEventBus.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IContactUsModel;
import com.britetro.littlebud.mvp.view.IContactUsView;

import javax.inject.Inject;

public class ContactUsPresenter extends BasePresenter<IContactUsModel, IContactUsView> {
    @Inject
    public ContactUsPresenter(IContactUsModel mModel, IContactUsView mView) {
        super(mModel, mView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
