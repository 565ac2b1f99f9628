/*
 * Concrete subclass of ProfileActivity that binds the recycler view and three click targets at
 * runtime and provides intent builders for starting it. onCreate makes this instance's notifier
 * current while it registers itself and the parent onCreate runs, restores the old notifier, then
 * sets the profile layout. Each setContentView overload fires the notifier, so onViewChanged looks
 * up the views, attaches listeners to those present and calls init. IntentBuilder_ launches from a
 * support fragment, a platform fragment or the context, in that order of preference.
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

@MvpFastDagger(name = "Profile", basePresenterClazz = BasePresenter.class, baseModelImpClazz = BaseModel.class,
        scopeClazz = PerActivity.class, dependencies = AppComponent.class, modules = AppModule.class,
        iBaseViewClazz = IViewAdvance.class, iBaseModelClazz = IModel.class)
public final class ProfileActivity_
    extends ProfileActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by every setContentView overload, so rebinding and init repeat whenever the content
     * view is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier becomes the static current one for the duration of registration
        // and the parent onCreate; the previous one is saved.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The saved notifier is restored so registrations made later by other objects don't attach
        // to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView fires onViewChanged, which ends by calling init.
        setContentView(R.layout.activity_profile);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong requested type surfaces as ClassCastException where the
        // caller assigns the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Attaches to whichever notifier is current, which onCreate has set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means the lookups in onViewChanged run against the freshly
        // installed layout.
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

    /**
     * Builds an intent for ProfileActivity_, the class that performs view binding, so launching
     * this one is what makes init run.
     */
    public static ProfileActivity_.IntentBuilder_ intent(Context context) {
        return new ProfileActivity_.IntentBuilder_(context);
    }

    public static ProfileActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProfileActivity_.IntentBuilder_(fragment);
    }

    public static ProfileActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProfileActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves mRecyclerView null, and bindAdapter in initAdapter would then
        // receive null.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.id_rv_works));
        View view_iv_profile_settings = hasViews.internalFindViewById(R.id.id_iv_profile_settings);
        View view_iv_profile_avatar = hasViews.internalFindViewById(R.id.id_iv_profile_avatar);
        View view_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        // Each listener is attached only if its view exists in the current layout.
        if (view_iv_profile_settings!= null) {
            view_iv_profile_settings.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Avatar and settings both route to the same onClick, which tells them apart
                    // by view id.
                    ProfileActivity_.this.onClick(view);
                }
            }
            );
        }
        if (view_iv_profile_avatar!= null) {
            view_iv_profile_avatar.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.onClick(view);
                }
            }
            );
        }
        if (view_iv_custom_toolbar_back!= null) {
            view_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.onBackClick(view);
                }
            }
            );
        }
        // Called last so mRecyclerView and every listener are in place before init binds the
        // adapter and refreshes.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProfileActivity_.IntentBuilder_>
    {

        /**
         * Only one of these two fields is ever set, chosen by the constructor; both stay null when
         * built from a context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ProfileActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), ProfileActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, so a result returns to the fragment
            // when one was given; this path sends no options bundle.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // With an Activity context the result comes back to that activity.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped and a plain start is done.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context the launch used.
            return new PostActivityStarter(context);
        }

    }

}
