/*
 * Shows the courses of one category as a swipe-refreshable list and opens a course's detail on
 * tap. init sets the toolbar title, adds swipe refresh, binds the adapter and starts a refresh.
 * getDataFromNet loads the category's courses and hands them, or the failure reason, to the base
 * class through onRequestSuccess and onRequestFailed. convert fills each row. The CategoryBean
 * from the launching intent is the only input that shapes the request.
 */
package com.britetro.littlebud.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.index.CategoryBean;
import com.britetro.littlebud.di.component.DaggerCourseListComponent;
import com.britetro.littlebud.di.module.CourseListModule;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseSingleRecyclerActivity;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.mvp.model.bean.CourseBean;
import com.britetro.littlebud.mvp.model.request.CourseCategoryRequest;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;
import com.britetro.littlebud.mvp.presenter.CourseListPresenter;
import com.britetro.littlebud.mvp.view.ICourseListView;
import com.britetro.littlebud.utils.LaunchActivityHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

/**
 * This is the same layout CourseListActivity_ inflates in its onCreate.
 */
@EActivity(R.layout.activity_course_list)
@MvpFastDagger(name="CourseList"
        ,dependencies = {AppComponent.class}
        ,modules = {AppModule.class}
        ,scopeClazz = PerActivity.class
        ,iBaseModelClazz = IModel.class
        ,baseModelImpClazz = BaseModel.class
        ,basePresenterClazz  = BasePresenter.class
        ,iBaseViewClazz  = IViewAdvance.class
)
public class CourseListActivity extends BaseSingleRecyclerActivity<CourseListPresenter, CourseDetailResponse>
        implements ICourseListView {
    // Fallback toolbar title, shown only when no CategoryBean was passed.
    private static final String TITLE = "课程列表";

    @ViewById(R.id.id_rv_course)
    RecyclerView mRecyclerView;

    // Read under the same key that CourseDetailActivity_ uses for its CourseBean extra.
    @Extra("KEY_SERIALIZABLE_BEAN")
    CategoryBean mCategoryBean;

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;

    @AfterViews
    void init() {
        // The default title is set first and then replaced by the category name, so a missing bean
        // still leaves a title.
        tvTitle.setText(TITLE);
        if (mCategoryBean != null) {
            tvTitle.setText(mCategoryBean.getName());
        }

        // Swipe refresh and the adapter are both set up before onRefresh is called.
        super.addSwipeRefreshAbility();
        initAdapter();
        onRefresh();
        setToolbarPaddingWhenTransStatusBar();
    }

    @Override
    protected void getDataFromNet() {
        // Without a CategoryBean in the launching intent there is nothing to load, so the list is
        // left empty. Otherwise its category and type select the list.
        if (mCategoryBean == null) {
            onRequestSuccess(new ArrayList<>());
            return;
        }
        // On failure the errCode is dropped and only the reason is passed on; get() sends the
        // request.
        new CourseCategoryRequest(this, mCategoryBean.getCategory(), mCategoryBean.getType())
                .setHttpCallback(new HttpCallbackAdapter<CourseCategoryRequest, List<CourseDetailResponse>>() {
                    @Override
                    public void onResult(CourseCategoryRequest request, List<CourseDetailResponse> response) {
                        onRequestSuccess(response);
                    }

                    @Override
                    public void onFail(CourseCategoryRequest request, int errCode, String reason) {
                        onRequestFailed(reason);
                    }
                }).get();
    }

    @Override
    public void onRequestSuccess(List<CourseDetailResponse> response) {
        super.onLoadSuccess(response);
    }

    @Override
    public void onRequestFailed(String result) {
        super.onLoadFailed(result);
    }

    private void initAdapter() {
        // The null check limits bindAdapter to one run, even though init can run again when the
        // content view is replaced.
        if (mAdapter == null) {
            super.bindAdapter(R.layout.item_course_ui, mRecyclerView, new LinearLayoutManager(this));
            setOnItemClickListener((adapter, view, position) -> {
                // The tap position indexes mItems directly, and only the course id is carried into
                // the detail screen's CourseBean.
                CourseDetailResponse bean = mItems.get(position);
                LaunchActivityHelper.openCourseDetail(this, new CourseBean(bean.getId()));
            });

        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailResponse item) {
        helper.setText(R.id.id_tv_course_name, item.getCourse_title());
        helper.setText(R.id.id_tv_course_desc, item.getCourse_basic_introduce());
        // empty_photo is the placeholder for the course picture.
        mImageLoader.displayImage(item.getCourse_pic(),
                R.drawable.empty_photo,
                (ImageView) helper.getView(R.id.id_iv_course_pic));
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Building the component and calling inject assigns mPresenter; the module receives this
        // activity as its view.
        DaggerCourseListComponent.builder()
                .appComponent(appComponent)
                .courseListModule(new CourseListModule(this))
                .build()
                .inject(this);

        // The image loader is read after injection, from the application's component rather than
        // the appComponent argument.
        mImageLoader = mApplication.getAppComponent().imageLoader();
    }
}
