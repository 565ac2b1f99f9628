/*
 * Concrete activity that binds ReportActivity's annotated fields and callbacks at runtime.
 * onCreate registers the activity as a view-change listener and copies the intent extras into
 * reportJson and mReportId before calling the superclass onCreate. setContentView then fires
 * onViewChanged, which looks up the RecyclerView, the toolbar and the back button and calls init
 * last, so init sees both the extras and the views. IntentBuilder_ builds and starts the intent
 * from a Context or from either kind of Fragment, with typed setters for the two extras.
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

@MvpFastDagger(baseModelImpClazz = BaseModel.class, basePresenterClazz = BasePresenter.class, dependencies = AppComponent.class, iBaseModelClazz = IModel.class, iBaseViewClazz = IViewAdvance.class, modules = AppModule.class, name = "Report", scopeClazz = PerActivity.class)
public final class ReportActivity_
    extends ReportActivity
    implements HasViews, OnViewChangedListener
{

    public static final String REPORT_JSON_EXTRA = "KEY_JSON";
    public static final String M_REPORT_ID_EXTRA = "KEY_STRING";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration in init_ attaches to it. The
        // notifier that was active before is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout triggers notifyViewChanged, which binds the views and runs init;
        // this happens only after super.onCreate.
        setContentView(R.layout.activity_report);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets OnViewChangedNotifier look up views through this activity.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so views are rebound whichever form is used.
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

    public static ReportActivity_.IntentBuilder_ intent(Context context) {
        return new ReportActivity_.IntentBuilder_(context);
    }

    public static ReportActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ReportActivity_.IntentBuilder_(fragment);
    }

    public static ReportActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ReportActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups fill the @ViewById fields; an id missing from the layout leaves its field
        // null.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.id_rv_report));
        mToolbarLayout = hasViews.internalFindViewById(R.id.id_container_toolbar);
        View view_id_iv_custom_toolbar_back = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        // The back button is optional in the layout; without it, no click listener is set.
        if (view_id_iv_custom_toolbar_back!= null) {
            view_id_iv_custom_toolbar_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReportActivity_ .this.onBackClick(view);
                }
            });
        }
        // Called last so that init runs with the bound views and the injected extras.
        init();
    }

    private void injectExtras_() {
        // Only keys present in the bundle overwrite fields; a missing extra keeps the field's
        // previous value.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(REPORT_JSON_EXTRA)) {
                reportJson = extras_.getString(REPORT_JSON_EXTRA);
            }
            if (extras_.containsKey(M_REPORT_ID_EXTRA)) {
                mReportId = extras_.getString(M_REPORT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras of a new intent but does not run init again, so the report shown
        // does not change by itself.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReportActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ReportActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ReportActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ReportActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of precedence: support fragment, then framework fragment, then an Activity
            // context. Any other Context starts the activity without a result, so requestCode is
            // dropped there. The support-fragment branch does not pass lastOptions.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
         * Both typed setters write under the same keys that injectExtras_ reads.
         */
        public ReportActivity_.IntentBuilder_ reportJson(String reportJson) {
            return super.extra(REPORT_JSON_EXTRA, reportJson);
        }

        public ReportActivity_.IntentBuilder_ mReportId(String mReportId) {
            return super.extra(M_REPORT_ID_EXTRA, mReportId);
        }

    }

}
