package com.britetro.littlebud.lib.mvp;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the model and the view of one screen. EventBus registration follows useEventBus, which
 * must return the same value for the presenter's life.
 */
public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected final String TAG = getClass().getSimpleName();
    protected M mModel;
    protected V mRootView;

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
        onAttach();
    }

    @Override
    public void onAttach() {
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        onDestroy();
    }

    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
    }

    public abstract boolean useEventBus();
}
