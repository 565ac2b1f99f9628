/*
 * Lists learning reports for one course in a two-column grid, split across two tabs: ordinary
 * reports and live reports. mCategoryPosition selects the tab. Switching tabs animates an
 * indicator and then calls onRefresh, which leads to getDataFromNet. That method either serves the
 * current tab's cached list or requests it. Both request callbacks cache their result but deliver
 * it only if their tab is still selected. Tapping an item opens the live report detail or
 * ReportActivity_, depending on the item's live flag.
 */
package com.britetro.littlebud.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerReportListComponent;
import com.britetro.littlebud.di.module.ReportListModule;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseSingleRecyclerActivity;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.mvp.model.bean.ReportDTO;
import com.britetro.littlebud.mvp.model.request.LiveReportListRequest;
import com.britetro.littlebud.mvp.model.request.ReportListRequest;
import com.britetro.littlebud.mvp.presenter.ReportListPresenter;
import com.britetro.littlebud.mvp.view.IReportListView;
import com.britetro.littlebud.utils.LaunchActivityHelper;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.harry.fastdagger.annotation.MvpFastDagger;

@MvpFastDagger(baseModelImpClazz = BaseModel.class, basePresenterClazz = BasePresenter.class, dependencies = AppComponent.class, iBaseModelClazz = IModel.class, iBaseViewClazz = IViewAdvance.class, modules = AppModule.class, name = "ReportList", scopeClazz = PerActivity.class)
@EActivity(R.layout.activity_report_list)
public class ReportListActivity extends BaseSingleRecyclerActivity<ReportListPresenter, ReportDTO> implements IReportListView {

    @Extra(value = "KEY_STRING") String mCourseId;
    @ViewById(R.id.id_rv_report_list) RecyclerView mRecyclerView;
    @ViewById(R.id.id_tv_course_category_0) TextView tvCategory0;
    @ViewById(R.id.id_tv_course_category_1) TextView tvCategory1;
    @ViewById(R.id.id_me_category_indicator) View mIndicator;
    @ViewById(R.id.id_tab_me_course) View mOutContainer;

    /**
     * 0 selects ordinary reports and 1 selects live reports; only onCategoryChanged changes it.
     */
    private int mCategoryPosition = 0;
    /**
     * Blocks tab switches while the indicator is still moving.
     */
    private boolean isAnimating = false;
    /**
     * Per-tab caches; while a cache is null or empty, loading that tab goes to the network.
     */
    private List<ReportDTO> reportList, liveList;

    /**
     * The adapter is bound before the first refresh so that the first load has an adapter to fill.
     */
    @AfterViews
    void init() {
        super.addSwipeRefreshAbility();
        initAdapter();
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestFullScreen();
    }

    @Click({R.id.id_tv_course_category_0, R.id.id_tv_course_category_1})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.id_tv_course_category_0: onCategoryChanged(0);break;
            case R.id.id_tv_course_category_1: onCategoryChanged(1);break;
        }
    }

    private void onCategoryChanged(final int position) {
        // Taps on the current tab and taps during an animation are ignored. The position is
        // committed before the animation starts, so the reload at its end reads the new tab.
        if (position == mCategoryPosition) return;
        if (isAnimating) return;

        mCategoryPosition = position;
        isAnimating = true;

        // distance is how far the indicator travels inside its container. For example, a 600 px
        // container and a 300 px indicator give 300: moving to tab 1 animates translationX from 0
        // to 300, and moving back to tab 0 animates from 300 to 0.
        int distance = mOutContainer.getWidth() - mIndicator.getWidth();
        float startValue = position == 0 ? distance : 0;
        float endValue = position != 0 ? distance : 0;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIndicator, "translationX", startValue, endValue);
        // 222 ms; the text colors and the data reload wait for onAnimationEnd.
        objectAnimator.setDuration(222);
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimating = false;
                // The selected tab's label gets one color and the other label gets the second
                // color.
                tvCategory0.setTextColor(position == 0 ? 0xFFFF8C01 : 0xFF2997B7);
                tvCategory1.setTextColor(position == 1 ? 0xFFFF8C01 : 0xFF2997B7);
                onRefresh();
            }
        });
    }

    @Override
    protected void getDataFromNet() {

        // A cached list is copied into a new list before delivery, so the cache itself is never
        // the list handed to onRequestSuccess.
        if (mCategoryPosition == 0) {
            if (JListKit.isEmpty(reportList))
                 getReportList();
            else {
                List<ReportDTO> curList = JListKit.newArrayList();
                curList.addAll(reportList);
                onRequestSuccess(curList);
            }
        } else {
            if (JListKit.isEmpty(liveList))
                getLiveReportList();
            else {
                List<ReportDTO> curList = JListKit.newArrayList();
                curList.addAll(liveList);
                onRequestSuccess(curList);
            }
        }
    }

    private void getReportList() {
        new ReportListRequest(this, mCourseId)
                .setHttpCallback(new HttpCallbackAdapter<ReportListRequest, List<ReportDTO>>() {
                    @Override
                    public void onResult(ReportListRequest request, List<ReportDTO> response) {
                        reportList = response;
                        // The reply is cached even if the user has switched tabs, but it is
                        // delivered only while tab 0 is still selected, so a late reply cannot
                        // fill the other tab. Failures, by contrast, are reported whatever tab is
                        // selected.
                        if (mCategoryPosition == 0) onRequestSuccess(response);
                    }

                    @Override
                    public void onFail(ReportListRequest request, int code, String message) {
                        onRequestFailed(message);
                    }
                })
                .get();
    }

    private void getLiveReportList() {
        new LiveReportListRequest(this, mCourseId)
                .setHttpCallback(new HttpCallbackAdapter<LiveReportListRequest, List<ReportDTO>>() {
                    @Override
                    public void onResult(LiveReportListRequest request, List<ReportDTO> response) {
                        // Live items are flagged here because the item click uses isLiveReport to
                        // decide which screen to open.
                        for (ReportDTO dto : response) dto.setLiveReport(true);
                        liveList = response;
                        if (mCategoryPosition == 1) onRequestSuccess(response);
                    }

                    @Override
                    public void onFail(LiveReportListRequest request, int code, String message) {
                        onRequestFailed(message);
                    }
                })
                .get();
    }

    private void onRequestSuccess(List<ReportDTO> response) {

        // When the new tab has no items but the grid still shows the other tab's items, the grid
        // is cleared explicitly before the base success handling runs.
        if (JListKit.isEmpty(response) && JListKit.isNotEmpty(mItems)) {
            mItems.clear();
            mAdapter.setNewData(mItems);
        }

        super.onLoadSuccess(response);
    }

    private void onRequestFailed(String message) {
        super.onLoadFailed(message);
    }

    private void initAdapter() {
        if (null == mAdapter) {
            // Two-column grid of item_report_grid rows, each row filled by convert.
            super.bindAdapter(R.layout.item_report_grid, mRecyclerView, new GridLayoutManager(this, 2));
            setOnItemClickListener((adapter, view, position) -> {
                // position indexes mItems, the list currently displayed.
                ReportDTO reportDTO = mItems.get(position);
                if (reportDTO.isLiveReport()) {
                    LaunchActivityHelper.openLiveReportDetail(this, reportDTO.getId());
                } else {
                    launchActivity(ReportActivity_.class, String.valueOf(reportDTO.getId()));
                }
            });
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportDTO item) {

        helper.setText(R.id.id_tv_report_name, item.getName());
        // The grade is shown with a fixed suffix appended through String.format.
        helper.setText(R.id.id_tv_report_score, String.format("%s分", item.getGrade()));
        // empty_photo is the placeholder drawable passed for the thumbnail.
        mImageLoader.displayImage(item.getShow_thumbnail(), R.drawable.empty_photo, (ImageView) helper.getView(R.id.id_iv_report_thumb));
    }

    @Click(R.id.id_iv_custom_toolbar_back)
    void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerReportListComponent.builder()
                .appComponent(appComponent)
                .reportListModule(new ReportListModule(this))
                .build()
                .inject(this);

        // The image loader is fetched from the application's component after injection; convert
        // depends on it.
        mImageLoader = mApplication.getAppComponent().imageLoader();
    }

}
