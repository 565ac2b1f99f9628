/*
 * Loads the learner's study report from the network and fills one screen with it. initData starts
 * the request. On success, the callback fills a banner, four totals and four minute counts. It
 * then rebuilds one inflated row per course-progress entry and redraws the weekly study-time line
 * chart through mockStudyTimeChart. Failures are only shown as a message. The chart's data object
 * is kept in mChartData and rewritten on each response, so a repeated request replaces points
 * rather than adding to them.
 */
package com.britetro.littlebud.ui.v2.fragment;

import android.content.Context;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.v2.report.CourseProgressBean;
import com.britetro.littlebud.bean.v2.report.LearningHarvestBean;
import com.britetro.littlebud.bean.v2.report.StudyReportResponse;
import com.britetro.littlebud.bean.v2.report.WeekReportBean;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseSimpleFragment;
import com.britetro.littlebud.lib.utils.JDateKit;
import com.britetro.littlebud.lib.utils.JListKit;
import com.britetro.littlebud.lib.utils.JNumberUtil;
import com.britetro.littlebud.mvp.model.request.v2.V2ProfileReportRequest;
import com.fentavel.lib.chart.bean.LineChartData;
import com.fentavel.lib.chart.bean.LineChartFullData;
import com.fentavel.lib.chart.view.StudyTimeLineChart;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

/**
 * 学习报告
 **/
@EFragment(R.layout.fragment_v2_study_report)
public class V2StudyReportFragment extends BaseSimpleFragment {

    @ViewById(R.id.id_tv_report_banner)
    TextView tvReportBanner;
    /**
     * onResult fills these by position, so index 0 is time, 1 talk, 2 words and 3 sentences, in
     * the order of the ids listed here.
     */
    @ViewsById({R.id.id_tv_study_time_val, R.id.id_tv_study_talk_val, R.id.id_tv_study_word_val, R.id.id_tv_study_sentence_val})
    List<TextView> studyTvList;
    /**
     * Filled by position in onResult as listen, speak, read and write minutes, following the order
     * of the ids listed here.
     */
    @ViewsById({R.id.id_tv_gain_time_1, R.id.id_tv_gain_time_2, R.id.id_tv_gain_time_3, R.id.id_tv_gain_time_4})
    List<TextView> gainTvList;
    @ViewById(R.id.id_container_report_course_progress)
    LinearLayout mCourseProgressContainer;

    @ViewById(R.id.id_charts)
    StudyTimeLineChart studyTimeLineChart;
    @ViewById(R.id.id_tv_charts_time_range)
    TextView tvChartsTimeRange;
    @ViewById(R.id.id_tv_charts_loading)
    TextView tvChartsTips;

    /**
     * Null until the first non-empty week list arrives, then kept for the fragment's lifetime and
     * refilled in place.
     */
    private LineChartFullData mChartData;

    @Override
    protected void initData() {
        // First load and any later refresh share this one request path.
        getDataFromNet();
    }

    @Override
    protected void getDataFromNet() {
        // The request runs when get() is called at the end of the chain; the result comes back
        // through onResult or onFail below.
        new V2ProfileReportRequest(getActivity())
                .setHttpCallback(new HttpCallbackAdapter<V2ProfileReportRequest, StudyReportResponse>() {
                    @Override
                    public void onResult(V2ProfileReportRequest request, StudyReportResponse response) {
                        // Both values go through %s, so whatever types the response returns are
                        // printed as text without further formatting.
                        tvReportBanner.setText(String.format("学习第 %s 天，共学习章节 %s 个",
                                response.getTotal_study_days(), response.getTotal_chapters()));
                        studyTvList.get(0).setText(String.valueOf(response.getTotal_hours()));
                        studyTvList.get(1).setText(String.valueOf(response.getTotal_speak()));
                        studyTvList.get(2).setText(String.valueOf(response.getTotal_words()));
                        studyTvList.get(3).setText(String.valueOf(response.getTotal_sentence()));
                        LearningHarvestBean harvestBean = response.getLearning_harvest();
                        gainTvList.get(0).setText(harvestBean.getListen_hours() + "分钟");
                        gainTvList.get(1).setText(harvestBean.getSpeak_hours() + "分钟");
                        gainTvList.get(2).setText(harvestBean.getRead_hours() + "分钟");
                        gainTvList.get(3).setText(harvestBean.getWrite_hours() + "分钟");

                        // The container is cleared before rows are added, so a second response
                        // replaces the rows instead of appending a duplicate set.
                        mCourseProgressContainer.removeAllViews();
                        List<CourseProgressBean> courseProgressList = response.getCourse_progress();
                        if (JListKit.isNotEmpty(courseProgressList)) {
                            Context context = getAttachedContext();
                            // Returning here also skips the chart update at the end of onResult,
                            // so a detached fragment keeps its old chart and shows an emptied
                            // progress list.
                            if (null == context) return;
                            for (CourseProgressBean bean : courseProgressList) {
                                // Inflated with no parent, so the row's root layout_* attributes
                                // are dropped and addView below gives it the container's default
                                // layout params.
                                View itemView = LayoutInflater.from(context).inflate(R.layout.item_report_course_progress_row, null, false);
                                TextView tvProgressTitle = (TextView) itemView.findViewById(R.id.id_tv_progress_title);
                                TextView tvProgressPercent = (TextView) itemView.findViewById(R.id.id_tv_study_progress_percent);
                                Guideline mGuideline = (Guideline) itemView.findViewById(R.id.id_gl_progress);

                                tvProgressTitle.setText(bean.getTitle());
                                tvProgressPercent.setText(JNumberUtil.numToPercent(bean.getProgress()));
                                // The guideline percent is a 0 to 1 fraction, so the progress
                                // value is used as a fraction: for example 0.35 places the
                                // guideline 35% across the row, and the same value feeds the
                                // percent label.
                                mGuideline.setGuidelinePercent((float) bean.getProgress());

                                mCourseProgressContainer.addView(itemView);
                            }
                        }

                        //数据更新完成之后，重新更新时长折线图
                        mockStudyTimeChart(response.getWeek_report());

                    }

                    @Override
                    public void onFail(V2ProfileReportRequest request, int errorCode, String errorInfo) {
                        showMessage(errorInfo);
                    }
                }).get();
    }


    /**
     * Despite its name, this draws the real week list from the response: one point per entry,
     * labelled by weekday and valued by hours.
     */
    private void mockStudyTimeChart(List<WeekReportBean> list) {
        // With no entries, the tips view shows the empty text and stays visible, and the chart
        // keeps whatever it last drew.
        if (JListKit.isEmpty(list)) {
            tvChartsTips.setText("数据为空");
            return;
        }
        tvChartsTips.setVisibility(View.GONE);
        // The chart data object is built once and reused across responses. The name is set only
        // on that first build; the description follows each response's date range.
        if (null == mChartData) {
            mChartData = new LineChartFullData();
            mChartData.setChartName("最近一周学习时长");
        }
        // The first and last entries are taken as the ends of the range, so the label relies on
        // the list's order: with seven daily entries, index 0 and index 6 give the start and end
        // dates.
        WeekReportBean firstBean = list.get(0);
        WeekReportBean lastBean = list.get(list.size() - 1);
        tvChartsTimeRange.setText(String.format("(%s-%s)",
                JDateKit.getMonthDay(firstBean.getDate()), JDateKit.getMonthDay(lastBean.getDate())));
        // The description is read back from the label, so the chart and the text view always show
        // the same range string.
        mChartData.setChartDesc(tvChartsTimeRange.getText().toString());
        // The list is cleared first because mChartData is reused; otherwise points from an earlier
        // response would remain.
        mChartData.getDataList().clear();
        for (WeekReportBean weekReportBean : list) {
            mChartData.getDataList().add(new LineChartData(JDateKit.getWeekByDate(weekReportBean.getDate()), weekReportBean.getHours()));
        }
        // Called only after the data list is complete, so the chart redraws from the full new set
        // of points.
        studyTimeLineChart.notifyChart(mChartData);
    }

}
