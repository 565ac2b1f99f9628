/*
 * Shows purchased courses as two tabs in a ViewPager, backed by a system-course fragment and an
 * interest-course fragment. Tapping a tab label and swiping both end in a page change.
 * onCategoryChanged then slides an indicator view between the left edge and the screen centre, and
 * recolours the labels once the slide ends. The steps share the current tab index, an animating
 * flag and the running AnimatorSet. The network and result callbacks required by the view
 * interface have empty bodies.
 */
package com.britetro.littlebud.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.sxw.android.lib.camera.util.ScreenUtils;

import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerMyCourseComponent;
import com.britetro.littlebud.di.module.MyCourseModule;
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
import com.britetro.littlebud.mvp.presenter.MyCoursePresenter;
import com.britetro.littlebud.mvp.view.IMyCourseView;
import com.britetro.littlebud.ui.fragment.InterestCourseFragment_;
import com.britetro.littlebud.ui.fragment.SystemCourseFragment_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

@EActivity(R.layout.activity_my_course)
@MvpFastDagger(scopeClazz = PerActivity.class, dependencies = AppComponent.class, modules = AppModule.class, name = "MyCourse", basePresenterClazz = BasePresenter.class, iBaseViewClazz = IViewAdvance.class, baseModelImpClazz = BaseModel.class, iBaseModelClazz = IModel.class)
public class MyCourseActivity extends BaseNormalActivityAdv<MyCoursePresenter> implements IMyCourseView {

    private static final String TITLE = "已购课程";

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;

    @ViewById(R.id.id_tv_my_course_category_0)
    TextView tvCategory0;

    @ViewById(R.id.id_tv_my_course_category_1)
    TextView tvCategory1;

    @ViewById(R.id.id_my_course_indicator)
    View mIndicator;

    @ViewById(R.id.id_vp_my_course)
    ViewPager mViewPager;

    /**
     * Fixed at two pages. Index 0 holds the system-course fragment and index 1 the interest-course
     * fragment, matching category labels 0 and 1.
     */
    private Fragment[] mFragments = new Fragment[2];

    /**
     * Starts at 0, matching the first page and an indicator with no translation, so showing page 0
     * at start runs no animation.
     */
    private int mCategoryPosition = 0;

    private boolean isAnimating = false;

    private AnimatorSet mIndicatorSet;

    @AfterViews
    void init(){
        tvTitle.setText(TITLE);
        setToolbarPaddingWhenTransStatusBar();

        initViewPager();
    }

    private void initViewPager(){
        mFragments[0] = new SystemCourseFragment_();
        mFragments[1] = new InterestCourseFragment_();

        // getCount reads the array length, so the pager shows exactly two pages, each fragment
        // taken from the array by position.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                if(position > 2 || position < 0){
                    return null;
                }else{
                    return mFragments[position];
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Only page selection drives the tab state, so label clicks and swipes share this
                // one path.
                onCategoryChanged(position);
            }
        });
    }

    @Click({R.id.id_iv_custom_toolbar_back, R.id.id_tv_my_course_category_0, R.id.id_tv_my_course_category_1})
    void onClick(View view){
        // Label taps only move the pager. The highlight and the indicator then follow through the
        // page listener.
        switch (view.getId()){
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

    private void onCategoryChanged(int position){
        // A repeat of the current tab does nothing. A selection that arrives while the indicator
        // is moving cancels the running slide and starts a new one.
        if(position == mCategoryPosition){
            return;
        }
        if(isAnimating && mIndicatorSet != null){
            mIndicatorSet.cancel();
        }

        // The new index is stored before the animation starts, so selecting the same tab again
        // during the slide returns early.
        mCategoryPosition = position;

        // Set after the cancel above, because cancelling an AnimatorSet runs the old set's
        // onAnimationEnd. That callback clears the flag and recolours the labels for the old tab;
        // the flag is then raised here for the new slide.
        isAnimating = true;

        // Example: on a screen 1080 pixels wide, centerX is 540. Choosing tab 1 slides
        // translationX from 0 to 540, and choosing tab 0 slides it from 540 back to 0. The start
        // point is fixed for each direction, so an interrupted slide restarts from that edge
        // rather than from where it stopped.
        int centerX = ScreenUtils.getScreenWidth(this) / 2;
        float start = position == 0 ? centerX : 0;
        float end = position != 0 ? centerX : 0;

        ObjectAnimator animator0 = ObjectAnimator.ofFloat(mIndicator, "translationX", start, end);
        // The indicator stretches to four times its width in the middle of the slide and shrinks
        // back, in step with the translation.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mIndicator, "scaleX", 1f, 4f, 1f);

        AnimatorSet set = new AnimatorSet();
        mIndicatorSet = set;
        set.play(animator0).with(animator1);
        // Both animators run together for 222 milliseconds.
        set.setDuration(222);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                // position is the tab captured when this listener was created. The chosen label
                // takes the primary colour, and the other takes the fixed colour value -5592406.
                // Example: for position 1, tvCategory1 gets the primary colour and tvCategory0
                // gets the fixed value.
                tvCategory0.setTextColor(position == 0 ? JColors.colorPrimary : -5592406);
                tvCategory1.setTextColor(position == 1 ? JColors.colorPrimary : -5592406);
            }
        });
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Building and injecting this component assigns mPresenter before the presenter is used.
        DaggerMyCourseComponent.builder()
                .appComponent(appComponent)
                .myCourseModule(new MyCourseModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void getDataFromNet() {

    }

    @Override
    public void onRequestSuccess(List<CourseBean> list) {

    }

    @Override
    public void onRequestFailed(String message) {

    }
}
