/*
 * Passes an IDeviceMgrModel and IDeviceMgrView unchanged to BasePresenter, and Dagger constructs
 * it through @Inject. The only override returns false from useEventBus.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IDeviceMgrModel;
import com.britetro.littlebud.mvp.view.IDeviceMgrView;

import javax.inject.Inject;

public class DeviceMgrPresenter extends BasePresenter<IDeviceMgrModel, IDeviceMgrView> {

    @Inject
    public DeviceMgrPresenter(IDeviceMgrModel mModel, IDeviceMgrView mView) {
        super(mModel, mView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }



}
