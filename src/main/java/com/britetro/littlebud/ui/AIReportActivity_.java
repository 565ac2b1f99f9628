/*
 * Subclass of AIReportActivity that fills in its extra, views and back button. onCreate registers
 * it on a fresh OnViewChangedNotifier and copies the KEY_STRING extra into mReportId before the
 * parent's onCreate, then sets the layout. Each setContentView call fires onViewChanged, which
 * binds the RecyclerView and AudioPlayView, hooks the toolbar back view to onBackClick and calls
 * init last. IntentBuilder_ starts this class with the report id under the key injectExtras_
 * reads.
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

import com.britetro.littlebud.R;
import com.fentavel.lib.media.AudioPlayView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AIReportActivity_
    extends AIReportActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String M_REPORT_ID_EXTRA = "KEY_STRING";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only while init_ and the parent's onCreate run, so
        // the listener from init_ is added to it; the earlier notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are copied before the parent's onCreate, so mReportId is set before any parent
        // code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overrides below, which notify the instance notifier and so reach
        // onViewChanged.
        setContentView(R.layout.activity_ai_report);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies only after the parent has set the content, so lookups see the new views.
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
     * Each entry point returns a builder aimed at this subclass, which holds the injection the
     * parent class lacks.
     */
    public static AIReportActivity_.IntentBuilder_ intent(Context context) {
        return new AIReportActivity_.IntentBuilder_(context);
    }

    public static AIReportActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AIReportActivity_.IntentBuilder_(fragment);
    }

    public static AIReportActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AIReportActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are looked up again on every content change and are null if the layout lacks
        // the id.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.id_rv_report));
        mAudioPlayView = ((AudioPlayView) hasViews.internalFindViewById(R.id.id_apv_ai_live_common));
        View view_id_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        if (view_id_iv_custom_toolbar_back!= null) {
            view_id_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AIReportActivity_.this.onBackClick(view);
                }
            });
        }
        // init runs only after both views are bound, since it uses the RecyclerView right away.
        init();
    }

    private void injectExtras_() {
        // Without extras, or without the key, mReportId keeps its previous value, which is null on
        // first launch.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_REPORT_ID_EXTRA)) {
                mReportId = extras_.getString(M_REPORT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extra so a replaced intent updates mReportId.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AIReportActivity_.IntentBuilder_>
    {

        /**
         * Set by at most one constructor; startForResult uses it to choose who receives the
         * result.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AIReportActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AIReportActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AIReportActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the framework fragment, then the context. A context
            // that is not an Activity just starts the screen and ignores requestCode.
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

        /**
         * Stores the id under the key that injectExtras_ reads back.
         */
        public AIReportActivity_.IntentBuilder_ mReportId(String mReportId) {
            return super.extra(M_REPORT_ID_EXTRA, mReportId);
        }

    }

}
