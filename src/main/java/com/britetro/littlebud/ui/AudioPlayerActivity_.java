/*
 * Extends AudioPlayerActivity so that its views and click handlers are wired up whenever a layout
 * is set, and provides builders that launch it. onCreate makes this activity's own
 * OnViewChangedNotifier current, registers the activity as its listener and runs the parent's
 * onCreate. It then restores the previous notifier and sets the audio player layout. Each
 * setContentView overload notifies the listener, so onViewChanged looks up the title and the
 * JzvdStdMp3 player, attaches the change-music and back handlers, and calls init last.
 * IntentBuilder_ decides which component (support fragment, framework fragment or context) starts
 * the activity.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.JzvdStdMp3;

import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.harry.fastdagger.annotation.MvpFastDagger;

@MvpFastDagger(name = "AudioPlayer", scopeClazz = PerActivity.class, modules = {AppModule.class}, dependencies = {AppComponent.class}, iBaseViewClazz = IViewAdvance.class, iBaseModelClazz = IModel.class, baseModelImpClazz = BaseModel.class, basePresenterClazz = BasePresenter.class)
public final class AudioPlayerActivity_ extends AudioPlayerActivity
        implements HasViews, OnViewChangedListener {

    // Belongs to this instance; every listener registered while it is the current notifier is
    // called from the setContentView overrides.
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back whatever notifier was current, so it can be put back
        // afterwards; registerOnViewChangedListener in init_ adds this activity to the notifier
        // that is current at that moment, which is onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate runs while this notifier is still current, so any listener
        // registered during it also lands on this activity's notifier.
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back means registrations made after this point elsewhere do
        // not attach to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate, so view binding and init happen
        // after the parent's setup; this call reaches the override below and triggers
        // onViewChanged.
        setContentView(R.layout.activity_audio_player);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller's target type decides T, and an id absent from the
        // current layout yields null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    // Each factory wraps its argument in an IntentBuilder_ whose intent targets this subclass, not
    // AudioPlayerActivity, so the view wiring above takes effect.
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are re-resolved on every content change, so they always refer to the current
        // layout; an id not found leaves the field null.
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title));
        jzvdStdMp3 = ((JzvdStdMp3) hasViews.internalFindViewById(R.id.jz_audio));
        View view_btn_change = hasViews.internalFindViewById(R.id.id_btn_change);
        View view_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        // A layout without this button simply gets no handler instead of failing.
        if (view_btn_change != null) {
            view_btn_change.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AudioPlayerActivity_.this.changeMusic(view);
                }
            });
        }
        if (view_iv_custom_toolbar_back != null) {
            view_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AudioPlayerActivity_.this.onBackClick(view);
                }
            });
        }
        // Runs after both fields and both handlers are in place, so init can use tvTitle and
        // jzvdStdMp3.
        init();
    }

    // Remembers which fragment, if any, it was created from, because the result of startForResult
    // must be delivered to that fragment.
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AudioPlayerActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context is the fragment's host activity at the time the builder is created.
            super(fragment.getActivity(), AudioPlayerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AudioPlayerActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Precedence is support fragment, then framework fragment, then an Activity context, and
         * finally any other context.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive results, so the request code is dropped
                        // here and nothing comes back to the caller.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a PostActivityStarter bound to the same context for calls made after the
            // start.
            return new PostActivityStarter(context);
        }
    }

}
