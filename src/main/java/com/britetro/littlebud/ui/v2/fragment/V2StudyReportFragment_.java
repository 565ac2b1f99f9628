/*
 * Subclass that binds V2StudyReportFragment's view fields to the inflated layout, plus a builder
 * for creating instances. During onCreate it registers itself with its own OnViewChangedNotifier.
 * onCreateView keeps the root view in contentView_. onViewCreated then fires the notifier, and
 * onViewChanged looks up each id and stores the view in the parent's fields. onDestroyView clears
 * the root and the single-view fields, so lookups return null until a new view is created.
 */
package com.britetro.littlebud.ui.v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.fentavel.lib.chart.view.StudyTimeLineChart;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class V2StudyReportFragment_ extends V2StudyReportFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier, which receives the listener registered in init_ while onCreate has it
     * installed as the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped in so the registration in init_ lands on this instance's
        // notifier, then restored so any enclosing setup keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int resId) {
        // contentView_ is null before onCreateView and after onDestroyView, so lookups then return
        // null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(resId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent is kept if it returns one; otherwise the report layout is
        // inflated with attach false, since the fragment's container adds the returned view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_v2_study_report, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the destroyed view tree be released while the fragment
        // instance lives on.
        contentView_ = null;
        tvReportBanner = null;
        mCourseProgressContainer = null;
        studyTimeLineChart = null;
        tvChartsTimeRange = null;
        tvChartsTips = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super so the view is already stored in contentView_, and onViewChanged can
        // resolve every id through internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static V2StudyReportFragment_.FragmentBuilder_ builder() {
        return new V2StudyReportFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Single views are assigned directly, so an id missing from the layout leaves its field
        // null.
        tvReportBanner = ((TextView) hasViews.internalFindViewById(R.id.id_tv_report_banner));
        mCourseProgressContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.id_container_report_course_progress));
        studyTimeLineChart = ((StudyTimeLineChart) hasViews.internalFindViewById(R.id.id_charts));
        tvChartsTimeRange = ((TextView) hasViews.internalFindViewById(R.id.id_tv_charts_time_range));
        tvChartsTips = ((TextView) hasViews.internalFindViewById(R.id.id_tv_charts_loading));
        {
            // Missing ids are skipped rather than stored as null, so the list can hold fewer than
            // four views and later views then move to lower indexes.
            List<TextView> views = new ArrayList<TextView>(4);
            TextView tmpView;
            tmpView = ((TextView) hasViews.internalFindViewById(R.id.id_tv_study_time_val));
            if (tmpView!= null) {
                views.add(tmpView);
            }
            tmpView = ((TextView) hasViews.internalFindViewById(R.id.id_tv_study_talk_val));
            if (tmpView!= null) {
                views.add(tmpView);
            }
            tmpView = ((TextView) hasViews.internalFindViewById(R.id.id_tv_study_word_val));
            if (tmpView!= null) {
                views.add(tmpView);
            }
            tmpView = ((TextView) hasViews.internalFindViewById(R.id.id_tv_study_sentence_val));
            if (tmpView!= null) {
                views.add(tmpView);
            }
            studyTvList = views;
        }
        {
            List<TextView> views = new ArrayList<TextView>(4);
            TextView tmpView;
            tmpView = ((TextView) hasViews.internalFindViewById(R.id.id_tv_gain_time_1));
            if (tmpView!= null) {
                views.add(tmpView);
            }
            tmpView = ((TextView) hasViews.internalFindViewById(R.id.id_tv_gain_time_2));
            if (tmpView!= null) {
                views.add(tmpView);
            }
            tmpView = ((TextView) hasViews.internalFindViewById(R.id.id_tv_gain_time_3));
            if (tmpView!= null) {
                views.add(tmpView);
            }
            tmpView = ((TextView) hasViews.internalFindViewById(R.id.id_tv_gain_time_4));
            if (tmpView!= null) {
                views.add(tmpView);
            }
            gainTvList = views;
        }
    }

    /**
     * build() returns this subclass typed as the parent, carrying whatever arguments were
     * collected in args.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<V2StudyReportFragment_.FragmentBuilder_, V2StudyReportFragment>
    {


        @Override
        public V2StudyReportFragment build() {
            V2StudyReportFragment_ fragment_ = new V2StudyReportFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
