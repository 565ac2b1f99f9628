/*
 * Presenter that joins an IVideoPlayerModel to an IVideoPlayerView through BasePresenter and
 * overrides only the event-bus flag.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IVideoPlayerModel;
import com.britetro.littlebud.mvp.view.IVideoPlayerView;

import javax.inject.Inject;

public class VideoPlayerPresenter extends BasePresenter<IVideoPlayerModel, IVideoPlayerView> {

    /**
     * Marked for Dagger; VideoPlayerPresenter_Factory calls it with one model and one view.
     */
    @Inject
    public VideoPlayerPresenter(IVideoPlayerModel iVideoPlayerModel, IVideoPlayerView iVideoPlayerView) {
        super(iVideoPlayerModel, iVideoPlayerView);
    }

    /**
     * Always false, whatever the state of the presenter.
     */
    @Override
    public boolean useEventBus() {
        return false;
    }
}
