/*
 * Binds views and clicks for V2CourseCenterActivity and starts its loading. onCreate registers
 * this object with its own notifier and then sets the layout. Each setContentView override fires
 * that notifier, which runs onViewChanged. onViewChanged looks up the fields, attaches the click
 * listeners and finally calls init. IntentBuilder_ launches the screen from a Context, a platform
 * Fragment or a support Fragment.
 */
package com.britetro.littlebud.ui.v2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.Guideline;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.britetro.littlebud.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2CourseCenterActivity_ extends V2CourseCenterActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that registerOnViewChangedListener in init_
        // registers with this instance's notifier. The previous one is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, and through init the first network load.
        setContentView(R.layout.activity_v2_course_center);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id) ;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires only after the layout is attached, so the view lookups in
        // onViewChanged can find the views.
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

    public static V2CourseCenterActivity_.IntentBuilder_ intent(Context context) {
        return new V2CourseCenterActivity_.IntentBuilder_(context);
    }

    public static V2CourseCenterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new V2CourseCenterActivity_.IntentBuilder_(fragment);
    }

    public static V2CourseCenterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new V2CourseCenterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Until this runs, the view fields in the parent class are null.
        mCategoryRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.id_rv_course_category);
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.id_rv_course_center);
        glLeft = (Guideline) hasViews.internalFindViewById(R.id.id_gl_left);
        glRight = (Guideline) hasViews.internalFindViewById(R.id.id_gl_right);
        View view_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        View view_btn_user_center = hasViews.internalFindViewById(R.id.id_btn_user_center);
        // A listener is attached only when the view exists in the layout. Both views route to the
        // parent's onClick, which switches on the view id.
        if (view_iv_custom_toolbar_back!= null) {
            view_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    V2CourseCenterActivity_.this.onClick(view);
                }
            });
        }
        if (view_btn_user_center!= null) {
            view_btn_user_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    V2CourseCenterActivity_.this.onClick(view);
                }
            });
        }
        // Called last, after the fields and listeners are set, because the loading path uses the
        // RecyclerViews and guidelines.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<V2CourseCenterActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, V2CourseCenterActivity_.class);
        }

        /**
         * The fragment's activity is the context, and the fragment is kept so that startForResult
         * can start from it and the result returns to that fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), V2CourseCenterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), V2CourseCenterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
