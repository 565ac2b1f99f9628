/*
 * Subclass of IndexActivity that connects the activity_index layout to its fields and click
 * handling, and offers a builder for intents that open it. onCreate makes this instance's
 * view-change notifier current while it registers itself and runs the parent onCreate. It then
 * restores the previous notifier and sets the layout. Every setContentView overload notifies after
 * the content is set, which runs onViewChanged to look up the views, assign the inherited fields,
 * attach click listeners and finally call init().
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

@MvpFastDagger(
    name = "Index",
    basePresenterClazz = BasePresenter.class,
    baseModelImpClazz = BaseModel.class,
    iBaseViewClazz = IViewAdvance.class,
    iBaseModelClazz = IModel.class,
    scopeClazz = PerActivity.class,
    dependencies = AppComponent.class,
    modules = AppModule.class
)
public final class IndexActivity_ extends IndexActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier whose listener, registered in init_, is this activity, so the view
     * fields are rebound every time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier first makes init_ and anything registering during
        // super.onCreate attach to this activity. The old notifier is restored right after, so
        // other objects are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so the view fields and init() are only
        // available once onCreate has reached this point.
        setContentView(R.layout.activity_index);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, so a view of another class fails
        // with ClassCastException where the result is assigned, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just made this instance's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent has installed the content lets onViewChanged find the new
        // views; the two overloads below do the same.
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
     * Builders for starting this activity; the Fragment variants use the fragment's activity as
     * context and keep the fragment so a result can be delivered to it.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks that id, and the casts assume the layout
        // declares these exact widget types.
        mDrawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.id_container_me_drawer_layout));
        ivTabHome = ((ImageView) hasViews.internalFindViewById(R.id.id_tab_home_icon));
        ivTabMe = ((ImageView) hasViews.internalFindViewById(R.id.id_tab_me_icon));
        tvTabHome = ((TextView) hasViews.internalFindViewById(R.id.id_tab_home_name));
        tvTabMe = ((TextView) hasViews.internalFindViewById(R.id.id_tab_me_name));
        tvBoundPhoneNo = ((TextView) hasViews.internalFindViewById(R.id.id_tv_settings_bind_phone_no));
        tvCourseCount = ((TextView) hasViews.internalFindViewById(R.id.id_tv_settings_my_course_count));
        View view_tab_home = hasViews.internalFindViewById(R.id.id_tab_home);
        View view_tab_me = hasViews.internalFindViewById(R.id.id_tab_me);
        View view_btn_my_course = hasViews.internalFindViewById(R.id.id_btn_settings_my_course);
        View view_btn_bind_phone = hasViews.internalFindViewById(R.id.id_btn_settings_bind_phone);
        View view_btn_contact_us = hasViews.internalFindViewById(R.id.id_btn_settings_contact_us);
        View view_btn_logout = hasViews.internalFindViewById(R.id.id_btn_settings_logout);
        View view_tv_user_agreement = hasViews.internalFindViewById(R.id.id_tv_user_agreement);
        View view_tv_privacy_agreement = hasViews.internalFindViewById(R.id.id_tv_privacy_agreement);
        // Click targets are optional: a missing id just leaves that control without a listener.
        // Every present one forwards the clicked view to the inherited onClick(View), so one
        // handler serves all eight controls.
        if (view_tab_home!= null) {
            view_tab_home.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IndexActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_tab_me!= null) {
            view_tab_me.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IndexActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_btn_my_course!= null) {
            view_btn_my_course.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IndexActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_btn_bind_phone!= null) {
            view_btn_bind_phone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IndexActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_btn_contact_us!= null) {
            view_btn_contact_us.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IndexActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_btn_logout!= null) {
            view_btn_logout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IndexActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_tv_user_agreement!= null) {
            view_tv_user_agreement.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IndexActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_tv_privacy_agreement!= null) {
            view_tv_privacy_agreement.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IndexActivity_.this.onClick(view);
                }

            }
            );
        }
        // Runs last so that init() can rely on every field above already being assigned.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor used; both null means the
         * builder was created from a plain Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IndexActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IndexActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), IndexActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The start target is chosen in order: support fragment, platform fragment, then an
            // Activity context, so the result returns to whichever started it. The support
            // fragment call does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
