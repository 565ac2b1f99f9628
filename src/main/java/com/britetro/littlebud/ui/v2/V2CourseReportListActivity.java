/*
 * Shows a course's reports as a three-column grid. Once the views are bound, init starts three
 * rotating ornaments and requests the report list for mCourseId. Each returned unit and its
 * chapters are flattened into the shared mItems list, which is handed to the adapter. Tapping a
 * chapter checks its grade, whether it can be opened and its url, in that order, then opens one of
 * three report screens with a numeric report id. The ornaments are cancelled in onPause and
 * restarted in onResume, and isAnimation keeps them from being started twice.
 */
package com.britetro.littlebud.ui.v2;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.adapter.V2CourseReportMultiAdapter;
import com.britetro.littlebud.bean.v2.report.CourseReportMultiBean;
import com.britetro.littlebud.bean.v2.report.V2ReportGridBean;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.mvp.model.request.v2.V2CourseReportListRequest;
import com.britetro.littlebud.ui.ReportActivity_;
import com.britetro.littlebud.utils.LaunchActivityHelper;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

/**
 * 课程报告列表
 */
@EActivity(R.layout.activity_v2_course_report_list)
public class V2CourseReportListActivity extends BaseNormalActivityAdv {

    @ViewById(R.id.id_rv_report_list)
    RecyclerView mRecyclerView;
    @Extra("KEY_STRING")
    String mCourseId;
    @ViewsById({R.id.id_iv_ornament_1, R.id.id_iv_ornament_2, R.id.id_iv_ornament_3})
    List<ImageView> ornamentList;

    private V2CourseReportMultiAdapter mAdapter;
    /**
     * This one list is shared with the adapter and read by the click handler, so its order must
     * match the adapter's positions. It is cleared and refilled on each response, never replaced.
     */
    private List<CourseReportMultiBean> mItems = JListKit.newArrayList();

    @AfterViews
    void init() {
        startOrnamentAnimation();
        getDataFromNet();
    }

    @Override
    protected void getDataFromNet() {
        new V2CourseReportListRequest(getActivity(), mCourseId)
                .setHttpCallback(new HttpCallbackAdapter<V2CourseReportListRequest, List<V2ReportGridBean>>() {
                    @Override
                    public void onResult(V2CourseReportListRequest httpRequest, List<V2ReportGridBean> datas) {
                        // Clearing first means a repeated request replaces the earlier rows
                        // instead of appending to them. Each unit becomes one header row followed
                        // by its chapter rows: unit A with two chapters and unit B with none give
                        // A, A1, A2, B.
                        mItems.clear();
                        for (V2ReportGridBean item : datas) {
                            mItems.add(new CourseReportMultiBean(item.getName(), item.getIndex()));
                            List<V2ReportGridBean.ChaptersBean> chapters = item.getChapters();
                            // A unit whose chapters are null or empty still keeps its header row.
                            if (JListKit.isEmpty(chapters)) {
                                continue;
                            }
                            for (V2ReportGridBean.ChaptersBean subItem : chapters) {
                                mItems.add(new CourseReportMultiBean(subItem));
                            }
                        }
                        // Runs on every successful response: the first call builds the adapter and
                        // later calls only refresh it.
                        initAdapter();
                    }

                    @Override
                    public void onFail(V2CourseReportListRequest httpRequest, int errorNo, String strMsg) {
                        // On failure the rows already shown stay as they were.
                        showMessage(strMsg);
                    }
                })
                .request();
    }

    private void initAdapter() {
        // The layout manager, adapter and listener are set up only once. Later calls just pass
        // mItems back to the existing adapter.
        if (mAdapter == null) {
            mAdapter = new V2CourseReportMultiAdapter(mItems);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getAttachedContext(), 3));
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                CourseReportMultiBean item = mItems.get(position);
                // Unit header rows ignore taps.
                if (item.getItemType() == CourseReportMultiBean.TYPE_UNIT) {
                    return;
                }

                V2ReportGridBean.ChaptersBean chaptersBean = item.getChaptersBean();
                if (chaptersBean != null) {
                    // The checks run in order: no grade shows a toast, a report that cannot be
                    // opened is ignored silently, and an empty url shows a message. Only after all
                    // three is a report id worked out.
                    if (chaptersBean.getGrade() == null) {
                        showToast("未学习");
                        return;
                    }

                    if (!chaptersBean.canOpenReport()) {
                        return;
                    }

                    String url = chaptersBean.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        showMessage("暂无学习报告");
                        return;
                    }

                    int reportId = chaptersBean.getReport_id();
                    // When the item has no report id, the text after the last "=" in the url is
                    // used if it is all digits, so "x=42" gives 42. Otherwise the id stays 0 and
                    // is still passed on.
                    if (reportId == 0) {
                        if (!TextUtils.isEmpty(url) && url.contains("=")) {
                            String[] strArray = url.split("=");
                            String lastStr = strArray[strArray.length - 1];
                            if (TextUtils.isDigitsOnly(lastStr)) {
                                reportId = Integer.parseInt(lastStr);
                            }
                        }
                    }

                    int version = chaptersBean.getVersion();
                    // Type 3 is checked before version, so a type-3 item opens the live report
                    // detail whatever its version. Otherwise version 2 opens the v2 report screen
                    // and any other version opens the older one.
                    if (chaptersBean.getType() == 3) {
                        LaunchActivityHelper.openLiveReportDetail(this, reportId);
                    } else if (version == 2) {
                        launchActivity(V2ReportActivity_.class, String.valueOf(reportId));
                    } else {
                        launchActivity(ReportActivity_.class, String.valueOf(reportId));
                    }
                }
            });
        } else {
            mAdapter.setNewData(mItems);
        }
    }

    /**
     * 加载所有点击事件
     */
    @Click(R.id.id_iv_custom_toolbar_back)
    void onClick(View v) {
        // Only the toolbar back button is bound to this handler, and it closes the screen.
        switch (v.getId()) {
            case R.id.id_iv_custom_toolbar_back:
                killMyself();
                break;
            default:
                break;
        }
    }

    /**
     * Loaded once in startOrnamentAnimation. They stay null until then, which resumeRotate checks.
     */
    private Animation mRotateAnim1;
    private Animation mRotateAnim2;
    private Animation mRotateAnim3;

    private void startOrnamentAnimation() {
        mRotateAnim1 = AnimationUtils.loadAnimation(this, R.anim.anim_clock_rotate_1);
        mRotateAnim2 = AnimationUtils.loadAnimation(this, R.anim.anim_clock_rotate_2);
        mRotateAnim3 = AnimationUtils.loadAnimation(this, R.anim.anim_clock_rotate_3);
        resumeRotate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here and clearing isAnimation lets the next onResume start the rotation
        // again.
        if (mRotateAnim1 != null) {
            mRotateAnim1.cancel();
        }
        if (mRotateAnim2 != null) {
            mRotateAnim2.cancel();
        }
        if (mRotateAnim3 != null) {
            mRotateAnim3.cancel();
        }
        isAnimation = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeRotate();
    }

    /**
     * True while the ornaments are animating. Because init starts them during onCreate, before the
     * first onResume, this flag makes that onResume skip a second start.
     */
    private boolean isAnimation = false;
    private void resumeRotate() {
        // Indices 0 to 2 pair ornaments 1 to 3 with their own rotation animations.
        if (!isAnimation && mRotateAnim1 != null && mRotateAnim2 != null && mRotateAnim3 != null && !JListKit.isEmpty(ornamentList)) {
            isAnimation = true;
            ornamentList.get(0).startAnimation(mRotateAnim1);
            ornamentList.get(1).startAnimation(mRotateAnim2);
            ornamentList.get(2).startAnimation(mRotateAnim3);
        }
    }
}
