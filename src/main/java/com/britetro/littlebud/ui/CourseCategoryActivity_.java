/*
 * Binds the category screen to AndroidAnnotations' view and intent-extra handling. It copies the
 * category extra into the parent's field, looks up the views, attaches the click handlers and then
 * calls the parent's init. onCreate makes this activity's notifier the current one while it
 * registers itself and injects extras, and it restores the previous notifier after super.onCreate.
 * The content view set at the end of onCreate fires onViewChanged, so binding and init happen only
 * after the layout exists. Callers use the nested IntentBuilder_ to put the category bean into the
 * launch intent and start the screen.
 */
package com.britetro.littlebud.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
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

@MvpFastDagger(name = "CourseCategory",
        baseModelImpClazz = BaseModel.class,
        basePresenterClazz = BasePresenter.class,
        dependencies = AppComponent.class,
        modules = AppModule.class,
        scopeClazz = PerActivity.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class)
public final class CourseCategoryActivity_
        extends CourseCategoryActivity
        implements HasViews, OnViewChangedListener
{

    public final static String M_CATEGORY_BEAN_EXTRA = "KEY_SERIALIZABLE_BEAN";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this activity with whichever notifier is current, so the swap must come
        // first; restoring the previous notifier afterwards leaves any outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate and before the layout is set, so the bean is
        // already in place when init runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what triggers onViewChanged, which performs the view lookups and
        // then calls init.
        setContentView(R.layout.activity_my_course);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and its type is taken from the caller's assignment, so a view of
        // the wrong class fails with ClassCastException where the result is assigned; an absent id
        // gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each setContentView overload notifies only after the layout is in place, so the views get
     * bound whichever overload is used.
     */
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
     * Entry points for launching the screen; the Fragment overloads also make startForResult
     * deliver the result to that fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups have no null check, so a layout without one of these ids leaves that field
        // null.
        mViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.id_vp_my_course));
        tvCategory0 = ((TextView) hasViews.internalFindViewById(R.id.id_tv_my_course_category_0));
        tvCategory1 = ((TextView) hasViews.internalFindViewById(R.id.id_tv_my_course_category_1));
        mIndicator = hasViews.internalFindViewById(R.id.id_my_course_indicator);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.id_tv_custom_toolbar_title));
        {
            View view = hasViews.internalFindViewById(R.id.id_iv_custom_toolbar_back);
            // Click targets are null-checked, so a view absent from the layout gets no handler.
            // All three route to the parent's onClick, which switches on the view id.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CourseCategoryActivity_.this.onClick(view);
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.id_tv_my_course_category_0);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CourseCategoryActivity_.this.onClick(view);
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.id_tv_my_course_category_1);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CourseCategoryActivity_.this.onClick(view);
                    }
                });
            }
        }
        // init runs last, after every field above is assigned and after the extra was injected in
        // onCreate.
        init();
    }

    private void injectExtras_() {
        // A missing extras bundle or key leaves mCategoryBean unchanged (null on first creation),
        // and init then shows its exit dialog.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_CATEGORY_BEAN_EXTRA)) {
                mCategoryBean = ((CategoryBean) extras_.getSerializable(M_CATEGORY_BEAN_EXTRA));
            }
        }
    }

    /**
     * A new intent re-injects the bean, but init is not called again, so setIntent alone does not
     * rebuild the title or the pages.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CourseCategoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CourseCategoryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CourseCategoryActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The launch target is chosen in this order: support fragment, platform fragment, Activity
         * context. Any other context starts the screen without a result, so the request code is
         * dropped there, and the support-fragment path passes no options.
         */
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

        /**
         * Stores the bean under M_CATEGORY_BEAN_EXTRA, the key injectExtras_ reads back with
         * getSerializable.
         */
        public IntentBuilder_ mCategoryBean(CategoryBean mCategoryBean) {
            return super.extra(M_CATEGORY_BEAN_EXTRA, mCategoryBean);
        }

    }

}
