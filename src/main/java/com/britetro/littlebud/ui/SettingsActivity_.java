/*
 * Subclass of SettingsActivity that inflates the settings layout during onCreate, binds the two
 * view fields and the avatar and back clicks whenever content is set, and provides an intent
 * builder. A per-instance OnViewChangedNotifier is made the current notifier around super.onCreate
 * so init_ registers this activity on it. Each setContentView overload then notifies it, which
 * calls onViewChanged. onViewChanged ends by calling init(), the parent's @AfterViews method, so
 * menu setup waits until views exist.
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

@MvpFastDagger(dependencies = {
        AppComponent.class
}, modules = {
        AppModule.class
}, basePresenterClazz = BasePresenter.class,
        baseModelImpClazz = BaseModel.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class,
        scopeClazz = PerActivity.class,
        name = "Settings")
public final class SettingsActivity_ extends SettingsActivity
    implements HasViews, OnViewChangedListener {

    // Collects listeners registered during onCreate. Each setContentView overload fires it, so
    // onViewChanged and init() rerun whenever content is replaced, and the parent's menu list
    // grows by eight entries each time.
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in only for the duration of init_ and super.onCreate; the previous notifier is
        // put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate returns means the parent's init, menu filling and adapter
        // setup happen only then.
        setContentView(R.layout.activity_settings);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T is taken from the caller's target type, so a view of the wrong type
        // fails with ClassCastException at the caller.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate has just made current.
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

    public static SettingsActivity_.IntentBuilder_ intent(Context context) {
        return new SettingsActivity_.IntentBuilder_(context);
    }

    public static SettingsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SettingsActivity_.IntentBuilder_(fragment);
    }

    public static SettingsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SettingsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigned without a null check. The parent's init calls methods on both fields, so the
        // layout must contain these ids.
        ivSettings = hasViews.internalFindViewById(R.id.id_iv_profile_settings);
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.id_rv_profile);
        View view_Avatar = hasViews.internalFindViewById(R.id.id_iv_profile_avatar);
        View view_Back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        // Listeners are attached only when the view exists. Both delegate to the parent's
        // click-annotated handlers.
        if (view_Avatar != null) {
            view_Avatar.setOnClickListener(new android.view.View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.onClick(view);
                }
            });
        }
        if (view_Back != null) {
            view_Back.setOnClickListener(new android.view.View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.onBackClick(view);
                }
            });
        }
        // Called last so the parent's init finds ivSettings and mRecyclerView already bound.
        init();
    }

    // Builds the launch intent for this activity and records which fragment, if any, should
    // receive the result.
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SettingsActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettingsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the host activity as the context and keeps the fragment so the result is routed
            // to it.
            super(fragment.getActivity(), SettingsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettingsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context via ActivityCompat. Any other context uses a plain startActivity, which gets
            // no result back. The support-fragment call passes no options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
