/*
 * Wraps CourseListActivity in the AndroidAnnotations view lifecycle. onCreate injects the
 * CategoryBean extra, lets the parent create itself, then inflates activity_course_list. That
 * inflation fires onViewChanged, which binds mRecyclerView, tvTitle and the back button before
 * calling init(). The onViewChangedNotifier_ field links these steps: it is the current notifier
 * while this activity registers as its listener, and every setContentView overload fires it.
 * IntentBuilder_ is the launching side and writes the extra under the key injectExtras_ reads.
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
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.index.CategoryBean;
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

@MvpFastDagger(name="CourseList"
        ,dependencies = {AppComponent.class}
        ,modules = {AppModule.class}
        ,scopeClazz = PerActivity.class
        ,iBaseModelClazz = IModel.class
        ,baseModelImpClazz = BaseModel.class
        ,basePresenterClazz  = BasePresenter.class
        ,iBaseViewClazz  = IViewAdvance.class
)

public final class CourseListActivity_ extends CourseListActivity
    implements HasViews, OnViewChangedListener {

    // Matches the @Extra name on mCategoryBean in CourseListActivity.
    public static final String M_CATEGORY_BEAN_EXTRA = "KEY_SERIALIZABLE_BEAN";
    /**
     * Keep track of the given to apply the injection later (in onViewChanged()).
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping this notifier in first makes the registration in init_ land on this activity's
        // own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // mCategoryBean is already set when the parent's onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because inflation happens here, init() and its first refresh run only after the parent's
        // onCreate returns.
        setContentView(R.layout.activity_course_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No type check: a mismatched view fails at the caller's cast, and a missing id returns
        // null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload fires onViewChanged again, which re-runs init(). The adapter guard keeps
        // it from binding twice, but the title and refresh are repeated.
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

    public static CourseListActivity_.IntentBuilder_ intent(Context context) {
        return new CourseListActivity_.IntentBuilder_(context);
    }

    public static CourseListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CourseListActivity_.IntentBuilder_(fragment);
    }

    public static CourseListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new CourseListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.id_rv_course);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title);
        View view_iv_left = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
        // The back listener is attached only when the layout contains the back icon.
        if (view_iv_left != null) {
            view_iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CourseListActivity_.this.onBackClick(view);
                }
            });
        }
        // init() comes after the field assignments it depends on.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras or without the key, mCategoryBean keeps its current value; if that is
        // null, getDataFromNet reports an empty list.
        if (extras_!= null) {
            if (extras_.containsKey(M_CATEGORY_BEAN_EXTRA)) {
                mCategoryBean = ((CategoryBean) extras_.getSerializable(M_CATEGORY_BEAN_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A later intent updates mCategoryBean, but the list follows only on the next
        // getDataFromNet, and the title is set only in init().
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<CourseListActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CourseListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() is read now, so a detached fragment gives the builder a null context.
            super(fragment.getActivity(), CourseListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CourseListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first (without lastOptions), then the framework fragment,
            // then an Activity through ActivityCompat. Otherwise it uses a plain startActivity
            // that ignores requestCode.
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

        public CourseListActivity_.IntentBuilder_ mCategoryBean(CategoryBean mCategoryBean) {
            // Stores the bean as a Serializable extra under M_CATEGORY_BEAN_EXTRA and returns the
            // same builder.
            return super.extra(M_CATEGORY_BEAN_EXTRA, mCategoryBean);
        }

    }

}
