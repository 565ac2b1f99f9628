/*
 * Binds V2CourseReportListActivity to its layout and intent. onCreate first reads the course id
 * extra, then sets the layout, which notifies this activity to look up the views, build the
 * ornament list, wire the back button and finally call init. Because the extras are read before
 * the layout is set, mCourseId is already filled when init sends its request. The static intent
 * methods return a builder that stores the course id under the same key and starts the screen from
 * a context, a platform fragment or a support fragment.
 */
package com.britetro.littlebud.ui.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.britetro.littlebud.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2CourseReportListActivity_
    extends V2CourseReportListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The base class reads mCourseId from this same key, so the builder and the screen must agree
     * on it.
     */
    public final static String M_COURSE_ID_EXTRA = "KEY_STRING";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so that registerOnViewChangedListener attaches
        // this activity to its own notifier. The previous notifier is restored once the base
        // onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so the views are bound and init runs at the
        // end of onCreate.
        setContentView(R.layout.activity_v2_course_report_list);
    }

    public static V2CourseReportListActivity_.IntentBuilder_ intent(Context context) {
        return new V2CourseReportListActivity_.IntentBuilder_(context);
    }

    public static V2CourseReportListActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new V2CourseReportListActivity_.IntentBuilder_(fragment);
    }

    public static V2CourseReportListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new V2CourseReportListActivity_.IntentBuilder_(supportFragment);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // If the key is absent the field keeps its current value, which matters when setIntent
            // calls this again.
            if (extras_.containsKey(M_COURSE_ID_EXTRA)) {
                this.mCourseId = ((String) extras_.getString(M_COURSE_ID_EXTRA));
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.id_rv_report_list));
        View view_id_iv_ornament_3 = hasViews.internalFindViewById(R.id.id_iv_ornament_3);
        View view_id_iv_ornament_2 = hasViews.internalFindViewById(R.id.id_iv_ornament_2);
        View view_id_iv_ornament_1 = hasViews.internalFindViewById(R.id.id_iv_ornament_1);
        {
            // Only views found in the layout are added, so the list holds ornaments 1 to 3 in that
            // order and is shorter when an id is missing.
            ArrayList<ImageView> tmpList = new ArrayList<ImageView>();
            if (view_id_iv_ornament_1!= null) {
                tmpList.add(((ImageView) view_id_iv_ornament_1));
            }
            if (view_id_iv_ornament_2!= null) {
                tmpList.add(((ImageView) view_id_iv_ornament_2));
            }
            if (view_id_iv_ornament_3!= null) {
                tmpList.add(((ImageView) view_id_iv_ornament_3));
            }
            ornamentList = tmpList;
        }
        View view_id_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        if (view_id_iv_custom_toolbar_back!= null) {
            view_id_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Forwards to the base onClick, which switches on the view id.
                    V2CourseReportListActivity_.this.onClick(view);
                }

            }
            );
        }
        // init is called only after every view field is assigned, since it starts animations on
        // ornamentList and later fills mRecyclerView.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a caller asking for the wrong view type fails only where the
        // result is used.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the base call, so views are looked up in the
        // newly set layout.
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras lets a new intent change mCourseId, but this method does not
        // request the list again.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<V2CourseReportListActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, V2CourseReportListActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), V2CourseReportListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), V2CourseReportListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The start goes through the support fragment first, then the platform fragment, then
            // an Activity context. Any other context falls back to startActivity, where the
            // request code is not used.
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

        public V2CourseReportListActivity_.IntentBuilder_ mCourseId(String mCourseId) {
            // Stores the id under M_COURSE_ID_EXTRA and returns the builder for chaining.
            return super.extra(M_COURSE_ID_EXTRA, mCourseId);
        }

    }

}
