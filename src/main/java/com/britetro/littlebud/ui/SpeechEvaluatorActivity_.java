/*
 * Subclass of SpeechEvaluatorActivity that carries out what its annotations declare: once a layout
 * is set it binds the views and the back-button click, then calls init, and it wraps onInit in a
 * permission check. In onCreate it registers itself with a private notifier, so each
 * setContentView overload can trigger onViewChanged. The permissionDispatcherCalled_ flag lets
 * onInit act both as the entry that starts the check and as the call the dispatcher makes back
 * once permissions are granted. IntentBuilder_ builds intents that start this subclass from a
 * context or a fragment.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

@MvpFastDagger(baseModelImpClazz = BaseModel.class, basePresenterClazz = BasePresenter.class, dependencies = {AppComponent.class}, iBaseModelClazz = IModel.class, iBaseViewClazz = IViewAdvance.class, modules = {AppModule.class}, name = "SpeechEvaluator", scopeClazz = PerActivity.class)
public final class SpeechEvaluatorActivity_ extends SpeechEvaluatorActivity
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    // True while a permission check started by onInit is waiting to call back into onInit.
    private boolean permissionDispatcherCalled_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so init_ registers the listener there, and restores
        // the previous notifier afterwards for other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, so views are bound and init runs after
        // super.onCreate.
        setContentView(R.layout.activity_speech_evaluator);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so views are bound whichever overload is used.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = hasViews.internalFindViewById(R.id.id_rv_speech_evaluate);
        tvTitle = hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title);
        View view = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        // If the layout has no back icon, no click handler is set.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick(view);
                }
            });
        }
        // init runs only after binding, so tvTitle and mRecyclerView are set before it uses them.
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The flag is reset after the dispatcher runs, so after a denial the next onInit, for
        // example from the dialog, starts a new check instead of going straight to super.onInit.
        SpeechEvaluatorActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        permissionDispatcherCalled_ = false;
    }

    // For example, the first call sees false, sets true and runs the check; if permissions are
    // already held, the dispatcher calls onInit again, which sees true, resets it and runs
    // super.onInit. If a request is made, the flag stays true until the result arrives.
    void onInit() {
        if (!permissionDispatcherCalled_) {
            permissionDispatcherCalled_ = true;
            SpeechEvaluatorActivityPermissionsDispatcher.onInitWithPermissionCheck(this);
        } else {
            permissionDispatcherCalled_ = false;
            super.onInit();
        }
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SpeechEvaluatorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SpeechEvaluatorActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SpeechEvaluatorActivity_.class);
            this.fragmentSupport = fragment;
        }

        /**
         * Chooses the launcher in this order: support fragment, framework fragment, activity
         * context; a non-activity context falls back to startActivity, which takes no request
         * code, so no result comes back.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
