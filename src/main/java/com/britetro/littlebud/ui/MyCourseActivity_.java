/*
 * Concrete subclass that binds MyCourseActivity to its layout and views. onCreate makes its own
 * view-change notifier current while it registers itself and runs the parent's onCreate, then
 * restores the previous notifier and sets the layout. Every setContentView notifies, and
 * onViewChanged then assigns the five view fields. It also routes the back button and both
 * category labels to the shared onClick, and finally calls init. IntentBuilder_ builds and starts
 * the launching intent from a context, a framework fragment or a support fragment. Unlike the
 * message-detail builder, it carries no extras.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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

@SuppressWarnings({
        "all",
        "deprecation",
        "incomplete-switch"
})
@MvpFastDagger(scopeClazz = PerActivity.class, dependencies = AppComponent.class, modules = AppModule.class, name = "MyCourse", basePresenterClazz = BasePresenter.class, iBaseViewClazz = IViewAdvance.class, baseModelImpClazz = BaseModel.class, iBaseModelClazz = IModel.class)
public final class MyCourseActivity_ extends MyCourseActivity
        implements HasViews, OnViewChangedListener
{

    // Per-instance notifier; the setContentView overrides below notify every listener registered
    // while it was current.
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ attach this activity to its own notifier.
        // Restoring afterwards leaves the static current notifier as it was before this activity
        // was created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires onViewChanged, so init runs once the base
        // class is set up and every view exists.
        setContentView(R.layout.activity_my_course);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, and T is inferred from the assignment target, so a mismatched
        // view class fails with ClassCastException there.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Only registration happens here; no extras are read, because this activity declares none.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying from each overload rebinds the fields and reruns init whenever the content
        // view is replaced.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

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
        // Fields are looked up before the listeners and init, because initViewPager and
        // onCategoryChanged dereference them.
        mViewPager = hasViews.internalFindViewById(R.id.id_vp_my_course);
        tvCategory0 = hasViews.internalFindViewById(R.id.id_tv_my_course_category_0);
        tvCategory1 = hasViews.internalFindViewById(R.id.id_tv_my_course_category_1);
        mIndicator = hasViews.internalFindViewById(R.id.id_my_course_indicator);
        tvTitle = hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title);
        {
            View view = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
            // Each clickable view is optional; a missing id leaves that view without a listener
            // instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // All three listeners call the same onClick, which tells the views apart
                        // by id.
                        MyCourseActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.id_tv_my_course_category_0);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyCourseActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.id_tv_my_course_category_1);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyCourseActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        // init runs only after every lookup and every listener is in place.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyCourseActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyCourseActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyCourseActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path is chosen in this order: support fragment, then framework fragment,
            // then an Activity context, and finally a plain Context. The last path cannot deliver
            // a result, so requestCode is dropped there.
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
            // The returned starter wraps the same context the builder was created with.
            return new PostActivityStarter(context);
        }

    }

}
