/*
 * Shows the courses of one category as two swipeable pages, with a toolbar title, two tab labels
 * and a sliding indicator beneath them. The category arrives as an intent extra, and init runs
 * once the views are bound: it picks the title and builds the pager only when that extra is
 * present. Both pages get the category id under the argument "category_id". Every page change,
 * whether by swipe or by tapping a tab, goes through onCategoryChanged, which animates the
 * indicator and recolours the tabs. The presenter comes from the Dagger component built in
 * setupActivityComponent, and the network and request callbacks have empty bodies.
 */
package com.britetro.littlebud.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.sxw.android.lib.camera.util.ScreenUtils;

import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.index.CategoryBean;
import com.britetro.littlebud.di.component.DaggerCourseCategoryComponent;
import com.britetro.littlebud.di.module.CourseCategoryModule;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.utils.JColors;
import com.britetro.littlebud.mvp.model.bean.CourseBean;
import com.britetro.littlebud.mvp.presenter.CourseCategoryPresenter;
import com.britetro.littlebud.mvp.view.ICourseCategoryView;
import com.britetro.littlebud.ui.fragment.InterestCourseFragment_;
import com.britetro.littlebud.ui.fragment.SystemCourseFragment_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

/**
 * 课程列表(按分类分)
 */
@EActivity(R.layout.activity_my_course)
@MvpFastDagger(name = "CourseCategory",
        baseModelImpClazz = BaseModel.class,
        basePresenterClazz = BasePresenter.class,
        dependencies = AppComponent.class,
        modules = AppModule.class,
        scopeClazz = PerActivity.class,
        iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class)
public class CourseCategoryActivity extends BaseNormalActivityAdv<CourseCategoryPresenter> implements ICourseCategoryView {
    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;
    @ViewById(R.id.id_vp_my_course)
    ViewPager mViewPager;
    @ViewById(R.id.id_tv_my_course_category_0)
    TextView tvCategory0;
    @ViewById(R.id.id_tv_my_course_category_1)
    TextView tvCategory1;
    @ViewById(R.id.id_my_course_indicator)
    View mIndicator;
    /**
     * Filled from the intent extra of the same key before init runs; it stays null when the
     * launcher did not supply it, and init treats that as an error.
     */
    @Extra("KEY_SERIALIZABLE_BEAN")
    CategoryBean mCategoryBean;

    private static final String TITLE = "课程列表";

    /**
     * Pages of the pager, indexed by position: 0 is the system-course page and 1 the
     * interest-course page; the adapter's count is this array's length.
     */
    private Fragment[] mFragments = new Fragment[2];
    /**
     * Position of the page whose tab is currently highlighted; each new selection is compared with
     * it, so selecting the same page again does nothing.
     */
    private int mCategoryPosition = 0;

    @Override
    protected void getDataFromNet() {

    }


    @AfterViews
    void init() {
        tvTitle.setText(TITLE);
        // Nothing below can run without the category, since initViewPager reads its id; the dialog
        // is shown and setup stops, leaving the pager without an adapter.
        if (mCategoryBean == null) {
            showExitMessageDialog("数据异常，无法查看。");
            return;
        }
        // Negative ids are special lists with fixed titles: -2 gets the latest-courses title and
        // -1 the free-courses title. Any other id uses the category's own name, so a bean with
        // category 7 and name Art shows Art.
        int category = mCategoryBean.getCategory();
        if (category == -2) {
            tvTitle.setText("最新课程");
        } else if (category == -1) {
            tvTitle.setText("免费课程");
        } else {
            tvTitle.setText(mCategoryBean.getName());
        }
        setToolbarPaddingWhenTransStatusBar();
        initViewPager();
    }

    private void initViewPager() {
        mFragments[0] = new SystemCourseFragment_();
        mFragments[1] = new InterestCourseFragment_();
        Bundle bundle = new Bundle();
        // The same Bundle is set on both fragments, so each page reads the one category id under
        // "category_id".
        bundle.putInt("category_id", mCategoryBean.getCategory());
        for (Fragment fragment : mFragments) {
            fragment.setArguments(bundle);
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Out-of-range positions yield null; ViewPager only asks for positions below
                // getCount, here 0 and 1.
                if (position > 2 || position < 0) {
                    return null;
                }
                return mFragments[position];
            }
        });
        // Swipes and setCurrentItem calls both arrive here, so the tab clicks need no animation
        // code of their own.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onCategoryChanged(position);
            }
        });
    }

    private boolean isAnimating = false;
    private AnimatorSet mIndicatorAnimator;

    /**
     * Tab taps only move the pager; the indicator and the colours change afterwards through the
     * page listener.
     */
    @Click({R.id.id_iv_custom_toolbar_back, R.id.id_tv_my_course_category_0, R.id.id_tv_my_course_category_1})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_custom_toolbar_back:
                onBackPressed();
                break;
            case R.id.id_tv_my_course_category_0:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.id_tv_my_course_category_1:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    private void onCategoryChanged(final int position) {
        // mCategoryPosition starts at 0, matching the first page, so the initial page causes no
        // animation. A selection that arrives while an animation runs cancels it and starts the
        // animation for the new position.
        if (position == mCategoryPosition) {
            return;
        }
        if (mIndicatorAnimator != null) {
            mIndicatorAnimator.cancel();
        }
        mCategoryPosition = position;
        isAnimating = true;
        // The indicator slides between the left and right halves of the screen. On a
        // 1080-pixel-wide screen half is 540, so moving to page 1 translates from 0 to 540 and
        // moving to page 0 translates from 540 back to 0.
        int half = ScreenUtils.getScreenWidth(this) / 2;
        float startX = position == 0 ? half : 0;
        float endX = position == 0 ? 0 : half;
        ObjectAnimator animatorTranslate = ObjectAnimator.ofFloat(mIndicator, "translationX", startX, endX);
        // The indicator stretches to four times its width at the midpoint of the move and returns
        // to its normal width at the end.
        ObjectAnimator animatorScale = ObjectAnimator.ofFloat(mIndicator, "scaleX", 1.0f, 4.0f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        mIndicatorAnimator = set;
        set.play(animatorTranslate).with(animatorScale);//两个动画同时开始
        // The duration is applied to both child animations, so the slide and the stretch finish
        // together after 222 ms.
        set.setDuration(222);
        set.start();
        // Tab colours change only when the set ends, not at selection: the highlighted tab takes
        // the primary colour and the other tab turns grey.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                tvCategory0.setTextColor(position == 0 ? JColors.colorPrimary : 0xFFAAAAAA);
                tvCategory1.setTextColor(position == 1 ? JColors.colorPrimary : 0xFFAAAAAA);
            }
        });
    }

    /**
     * Called with the app-wide component; building the per-activity component and injecting this
     * activity fills the presenter field.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCourseCategoryComponent.builder()
                .appComponent(appComponent)
                .courseCategoryModule(new CourseCategoryModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onRequestSuccess(List<CourseBean> courseBeen) {

    }

    @Override
    public void onRequestFailed(String msg) {

    }
}
