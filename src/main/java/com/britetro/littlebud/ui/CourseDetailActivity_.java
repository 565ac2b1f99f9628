/*
 * Wraps CourseDetailActivity in the AndroidAnnotations view lifecycle. onCreate reads the intent
 * extras into mCourseBean and mCourseDetailResponse, then inflates activity_course_detail. That
 * inflation fires onViewChanged, which looks up the views, attaches click listeners and finally
 * calls init(). The onViewChangedNotifier_ field links these steps: it is the current notifier
 * while this activity registers as its listener, and every setContentView overload fires it. The
 * nested IntentBuilder_ is the launching side; it writes both Serializable extras under the keys
 * injectExtras_ reads.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.views.HorizontalProgressBar;
import com.britetro.littlebud.mvp.model.bean.CourseBean;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;
import com.britetro.littlebud.tbs.utils.X5WebView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.harry.fastdagger.annotation.MvpFastDagger;

@MvpFastDagger(name="CourseDetail"
        ,dependencies = {AppComponent.class}
        ,modules = {AppModule.class}
        ,scopeClazz = PerActivity.class
        ,iBaseModelClazz = IModel.class
        ,baseModelImpClazz = BaseModel.class
        ,basePresenterClazz  = BasePresenter.class
        ,iBaseViewClazz  = IViewAdvance.class
)

public final class CourseDetailActivity_ extends CourseDetailActivity
    implements HasViews, OnViewChangedListener {

    // Extra key for the CourseBean. CourseListActivity reads its CategoryBean under the same
    // string, so the value's type depends on which activity the intent targets.
    public static final String M_COURSE_BEAN_EXTRA = "KEY_SERIALIZABLE_BEAN";
    // Key for the optional CourseDetailResponse; a launch that never sets it leaves the field
    // untouched.
    public static final String M_COURSE_DETAIL_RESPONSE_EXTRA = "KEY_SERIALIZABLE_BEAN_2";
    /**
     * Keep track of the given to apply the injection later (in onViewChanged()).
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be made current before init_ runs, because
        // registerOnViewChangedListener registers with whichever notifier is current. The previous
        // notifier is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the parent's onCreate already sees both
        // beans.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back ends the window in which registrations go to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate means onViewChanged, and with it init(), runs only after
        // the parent's onCreate has finished.
        setContentView(R.layout.activity_course_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong class fails at the cast in onViewChanged, and a
        // missing id yields null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after inflation, so replacing the content rebinds the views and
        // runs init() again.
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

    public static CourseDetailActivity_.IntentBuilder_ intent(Context context) {
        return new CourseDetailActivity_.IntentBuilder_(context);
    }

    public static CourseDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CourseDetailActivity_.IntentBuilder_(fragment);
    }

    public static CourseDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new CourseDetailActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id in the current content. Each click binding below is skipped
        // when its view is absent, so a layout without one of these views does not fail here.
        mProgressBar = (HorizontalProgressBar) hasViews.internalFindViewById(R.id.id_pb_webview);
        mWebView = (X5WebView) hasViews.internalFindViewById(R.id.id_x5_web);
        mFeatureBtn = (TextView) hasViews.internalFindViewById(R.id.id_btn_start_learning);
        mFreeStartBtn = (TextView) hasViews.internalFindViewById(R.id.id_btn_free_learning);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title);
        // The share icon and both learning buttons all route to the same onClick(View), so any
        // distinction among them rests on the view passed in.
        View iv_title = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_share);
        View iv_left = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        if (mFeatureBtn != null) {
            mFeatureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CourseDetailActivity_.this.onClick(view);
                }
            });
        }
        if (mFreeStartBtn != null) {
            mFreeStartBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CourseDetailActivity_.this.onClick(view);
                }
            });
        }
        if (iv_title != null) {
            iv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CourseDetailActivity_.this.onClick(view);
                }
            });
        }
        if (iv_left != null) {
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CourseDetailActivity_.this.onBackClick(view);
                }
            });
        }
        // init() runs last, once every view field is assigned and the listeners are attached.
        init();
    }

    private void injectExtras_() {
        // A key missing from the bundle leaves its field at its current value rather than clearing
        // it, and a null bundle changes nothing.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(M_COURSE_BEAN_EXTRA)) {
                mCourseBean = ((CourseBean) extras_.getSerializable(M_COURSE_BEAN_EXTRA));
            }
            if (extras_.containsKey(M_COURSE_DETAIL_RESPONSE_EXTRA)) {
                mCourseDetailResponse = ((CourseDetailResponse) extras_.getSerializable(M_COURSE_DETAIL_RESPONSE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A later intent delivered through setIntent replaces the beans, but this method does not
        // re-run init() to show them.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<CourseDetailActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CourseDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is read at construction and becomes the builder's context,
            // so a detached fragment leaves that context null.
            super(fragment.getActivity(), CourseDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CourseDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch target is chosen in this order: support fragment, framework fragment,
            // Activity context, then any other context. The support fragment path passes no
            // lastOptions. The final plain startActivity ignores requestCode, because a
            // non-Activity context cannot receive a result.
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

        public CourseDetailActivity_.IntentBuilder_ mCourseBean(CourseBean mCourseBean) {
            // Stores the bean as a Serializable extra under the key injectExtras_ reads, and
            // returns the same builder for chaining.
            return super.extra(M_COURSE_BEAN_EXTRA, mCourseBean);
        }

        public CourseDetailActivity_.IntentBuilder_ mCourseDetailResponse(CourseDetailResponse mCourseDetailResponse) {
            return super.extra(M_COURSE_DETAIL_RESPONSE_EXTRA, mCourseDetailResponse);
        }

    }

}
