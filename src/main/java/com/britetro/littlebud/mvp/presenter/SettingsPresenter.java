/*
 * Presenter pairing an ISettingsModel with an ISettingsView through BasePresenter, and overriding
 * only the event-bus flag.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.ISettingsModel;
import com.britetro.littlebud.mvp.view.ISettingsView;

import javax.inject.Inject;

public class SettingsPresenter extends BasePresenter<ISettingsModel, ISettingsView> {

    @Inject
    public SettingsPresenter(ISettingsModel iSettingsModel, ISettingsView iSettingsView) {
        super(iSettingsModel, iSettingsView);
    }

    /**
     * Fixed at false, whatever the state of the presenter.
     */
    @Override
    public boolean useEventBus() {
        return false;
    }

}
