/*
 * Subclass of V2ReportActivity that does the AndroidAnnotations wiring. It copies the KEY_JSON and
 * KEY_STRING intent extras into the parent's fields and sets the report layout. It then looks up
 * the annotated views, attaches the back-button click handler and calls the parent's init.
 * onCreate registers this instance as a view-change listener before setting the layout, and each
 * setContentView notifies it. As a result, views are bound and init runs as soon as a layout is
 * set. The nested IntentBuilder_ builds intents with the same extra keys and starts the activity
 * from a context or from either kind of fragment.
 */
package com.britetro.littlebud.ui.v2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public final class V2ReportActivity_
    extends V2ReportActivity
    implements HasViews, OnViewChangedListener
{

    public final static String REPORT_JSON_EXTRA = "KEY_JSON";
    public final static String M_REPORT_ID_EXTRA = "KEY_STRING";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in only around init_ and super.onCreate, so the registration
        // made in init_ lands on this instance's notifier. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after init_ has injected the extras. The resulting onViewChanged call
        // therefore runs init with reportJson and mReportId already filled.
        setContentView(R.layout.activity_report_v2);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    /**
     * Entry point for callers. The returned builder's reportJson and mReportId methods put the
     * extras under the keys this class reads.
     */
    public static V2ReportActivity_.IntentBuilder_ intent(Context context) {
        return new V2ReportActivity_.IntentBuilder_(context);
    }

    public static V2ReportActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new V2ReportActivity_.IntentBuilder_(fragment);
    }

    public static V2ReportActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new V2ReportActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Runs after each content change. It binds mRecyclerView and hooks the back view only if the
     * layout contains it, then calls init. init therefore runs once per setContentView call.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.id_rv_report));
        View view_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        if (view_iv_custom_toolbar_back!= null) {
            view_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    V2ReportActivity_.this.onBackClick(view);
                }

            });
        }
        init();
    }

    private void injectExtras_() {
        // A key absent from the intent leaves its field unchanged, so a missing extra keeps the
        // previous value, which starts as null.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("KEY_JSON")) {
                reportJson = extras_.getString("KEY_JSON");
            }
            if (extras_.containsKey("KEY_STRING")) {
                mReportId = extras_.getString("KEY_STRING");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<V2ReportActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, V2ReportActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), V2ReportActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), V2ReportActivity_.class);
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored under KEY_JSON, which injectExtras_ reads into reportJson.
         */
        public V2ReportActivity_.IntentBuilder_ reportJson(String reportJson) {
            return super.extra("KEY_JSON", reportJson);
        }

        /**
         * Stored under KEY_STRING, which injectExtras_ reads into mReportId.
         */
        public V2ReportActivity_.IntentBuilder_ mReportId(String mReportId) {
            return super.extra("KEY_STRING", mReportId);
        }

    }

}
