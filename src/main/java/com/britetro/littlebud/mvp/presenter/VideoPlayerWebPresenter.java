/*
 * Presenter pairing an IVideoPlayerWebModel with an IVideoPlayerWebView via BasePresenter. It adds
 * nothing except a fixed event-bus answer.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IVideoPlayerWebModel;
import com.britetro.littlebud.mvp.view.IVideoPlayerWebView;

import javax.inject.Inject;

public class VideoPlayerWebPresenter extends BasePresenter<IVideoPlayerWebModel, IVideoPlayerWebView> {

    /**
     * Dagger calls this constructor from VideoPlayerWebPresenter_Factory, passing a model and a
     * view drawn from its providers.
     */
    @Inject
    public VideoPlayerWebPresenter(IVideoPlayerWebModel iVideoPlayerWebModel, IVideoPlayerWebView iVideoPlayerWebView) {
        super(iVideoPlayerWebModel, iVideoPlayerWebView);
    }

    /**
     * Returns false on every call to the base class's event-bus query.
     */
    @Override
    public boolean useEventBus() {
        return false;
    }
}
