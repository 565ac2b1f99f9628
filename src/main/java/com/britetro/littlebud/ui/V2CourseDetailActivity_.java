/*
 * Does the runtime wiring for V2CourseDetailActivity. onCreate reads the integer course id extra.
 * Setting the layout then triggers onViewChanged, which assigns the title, list and feature button
 * fields, attaches click handlers and calls init(). The share view and feature button both route
 * to the same onClick handler, while the back view routes to onBackClick. A nested builder makes
 * the launch intent, writes the course id under the key the activity reads back, and starts the
 * screen from an activity, a plain fragment or a support fragment, with or without a request code.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2CourseDetailActivity_
    extends V2CourseDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Key shared by the builder's mCourseId setter and injectExtras_; the id arrives only because
     * both use it.
     */
    public final static String M_COURSE_ID_EXTRA = "KEY_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current during the base onCreate so init_ registers this
        // activity with it, then restores whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after extras are injected, so mCourseId already holds the passed
        // id when init() runs from onViewChanged.
        setContentView(R.layout.activity_course_detail_v2);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast; a wrong expected type fails at the caller's assignment, not
        // here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // After any setContentView overload, the notifier reruns onViewChanged, so fields are
        // reassigned, listeners reattached and init() called again.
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

    public static V2CourseDetailActivity_.IntentBuilder_ intent(Context context) {
        return new V2CourseDetailActivity_.IntentBuilder_(context);
    }

    public static V2CourseDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new V2CourseDetailActivity_.IntentBuilder_(fragment);
    }

    public static V2CourseDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new V2CourseDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.id_rv_native_h5));
        mFeatureBtn = ((ImageView) hasViews.internalFindViewById(R.id.id_btn_feature));
        // Share and back views are kept local because only their clicks are needed; each stays
        // unwired if the layout lacks it.
        View view_id_iv_custom_toolbar_share = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_share);
        View view_id_iv_back = hasViews.internalFindViewById(R.id.id_iv_back);
        if (view_id_iv_custom_toolbar_share!= null) {
            view_id_iv_custom_toolbar_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Share and feature clicks both land in onClick, which has to tell them apart
                    // by the view it receives.
                    V2CourseDetailActivity_.this.onClick(view);
                }

            });
        }
        if (mFeatureBtn!= null) {
            mFeatureBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2CourseDetailActivity_.this.onClick(view);
                }

            });
        }
        if (view_id_iv_back!= null) {
            view_id_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2CourseDetailActivity_.this.onBackClick(view);
                }

            });
        }
        // init() comes after every field is assigned and every listener is attached.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // getInt would give 0 for a missing key. The containsKey check instead leaves
            // mCourseId at its current value.
            if (extras_.containsKey(M_COURSE_ID_EXTRA)) {
                mCourseId = extras_.getInt(M_COURSE_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced intent updates mCourseId, but this override does not reload the screen for
        // the new id.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<V2CourseDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, V2CourseDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context; a fragment that is not attached
            // gives a null context.
            super(fragment.getActivity(), V2CourseDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), V2CourseDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment first, then plain fragment, then the context. Only an
            // activity context can deliver a result; any other context starts the screen without
            // one. The support fragment path passes no options bundle.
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

        public V2CourseDetailActivity_.IntentBuilder_ mCourseId(int mCourseId) {
            // For example, mCourseId(42) puts 42 under KEY_ID, which injectExtras_ copies into
            // mCourseId before the layout is set.
            return super.extra(M_COURSE_ID_EXTRA, mCourseId);
        }

    }

}
