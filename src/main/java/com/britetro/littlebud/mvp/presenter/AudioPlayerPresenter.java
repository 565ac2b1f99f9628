/*
 * Links an IAudioPlayerModel to an IAudioPlayerView through BasePresenter and returns false from
 * useEventBus; nothing else is added.
 */
package com.britetro.littlebud.mvp.presenter;

import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.mvp.model.IAudioPlayerModel;
import com.britetro.littlebud.mvp.view.IAudioPlayerView;

import javax.inject.Inject;


public class AudioPlayerPresenter extends BasePresenter<IAudioPlayerModel, IAudioPlayerView> {

    @Inject
    public AudioPlayerPresenter(IAudioPlayerModel iLoginModelImp, IAudioPlayerView iVerificationView) {
        super(iLoginModelImp, iVerificationView);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
