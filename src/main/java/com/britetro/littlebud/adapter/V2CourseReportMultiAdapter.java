/*
 * Shows a course report as a grid in which unit headers span a full row and chapter entries fill
 * part of one. Layouts are picked once, in the constructor, by whether the screen is full screen.
 * A chapter's type chooses its icon and whether it shows a star rating or a studied label. A null
 * grade marks the chapter as not studied by greying its icon and name. The span rule is installed
 * on attach and only if the RecyclerView already has a GridLayoutManager, so the layout manager
 * must be set before the adapter.
 */
package com.britetro.littlebud.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.v2.report.CourseReportMultiBean;
import com.britetro.littlebud.bean.v2.report.V2ReportGridBean;
import com.britetro.littlebud.lib.utilcode.Utils;
import com.britetro.littlebud.lib.utils.JColors;
import com.fentavel.autolayout.utils.ScreenUtils;
import com.fentavel.lib.utils.JImageViewUtils;

import java.util.List;

public class V2CourseReportMultiAdapter extends BaseMultiItemQuickAdapter<CourseReportMultiBean,BaseViewHolder> {
    public V2CourseReportMultiAdapter(List<CourseReportMultiBean> data) {
        super(data);
        // The full-screen check runs only here, so a later change does not switch layouts for this
        // adapter.
        if(ScreenUtils.isFullScreen(Utils.getApp())){
            addItemType(CourseReportMultiBean.TYPE_UNIT, R.layout.item_v2_report_unit_full);
            addItemType(CourseReportMultiBean.TYPE_CHAPTER,R.layout.item_v2_report_info_full);
        }else {
            addItemType(CourseReportMultiBean.TYPE_UNIT, R.layout.item_v2_report_unit);
            addItemType(CourseReportMultiBean.TYPE_CHAPTER, R.layout.item_v2_report_info);
        }
    }

    @Override
    public void setNewData(@Nullable List<CourseReportMultiBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull CourseReportMultiBean item) {
        // Other types are left unbound.
        switch(item.getType()){
            case CourseReportMultiBean.TYPE_UNIT:
                convertUnit(helper,item);
                break;
            case CourseReportMultiBean.TYPE_CHAPTER:
                convertReport(helper, item.getChaptersBean());
                break;
        }
    }

    private void convertStudyItem(BaseViewHolder helper,V2ReportGridBean.ChaptersBean chaptersBean){
    }

    private void convertReport(BaseViewHolder helper,V2ReportGridBean.ChaptersBean chaptersBean){
        // Types 1 to 3 show stars and types 4 and 5 only a studied label. Any other type keeps
        // resId 0, which clears the icon, and shows no stars.
        final int type = chaptersBean.getType();
        int resId = 0;
        boolean isShowStart = false;

        switch(type){
            case 1:
            case 2:
                convertStudyItem(helper,chaptersBean);
                resId = R.mipmap.ic_report_show;
                isShowStart = true;
                break;
            case 3:
                resId = R.mipmap.ic_report_ai;
                isShowStart = true;
                break;
            case 4:
                resId = R.mipmap.ic_report_song;
                break;
            case 5:
                resId = R.mipmap.ic_report_book;
                break;
        }
        final Integer grade = chaptersBean.getGrade();
        final ImageView bgView = helper.getView(R.id.id_bg_report_show);
        final ImageView iconView = helper.getView(R.id.id_iv_report_show);
        // A null grade means the chapter is not yet studied, so both images are greyed and the
        // name turns gray.
        JImageViewUtils.makeGrayIcon(grade == null, bgView);
        JImageViewUtils.makeGrayIcon(grade == null, iconView);
        iconView.setImageResource(resId);
        helper.setText(R.id.id_tv_report_word,chaptersBean.getName());
        helper.setTextColor(R.id.id_tv_report_word,grade == null ? JColors.gray : JColors.black);
        setStars(isShowStart,helper,chaptersBean);
    }

    private void setStars(boolean isShowStart,BaseViewHolder helper,V2ReportGridBean.ChaptersBean chaptersBean){
        final View view1 = helper.getView(R.id.id_star_1);
        final View view2 = helper.getView(R.id.id_star_2);
        final View view3 = helper.getView(R.id.id_star_3);
        // All stars are hidden first, so a recycled holder keeps none from its last item.
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);

        final Integer grade = chaptersBean.getGrade();
        if(isShowStart){
            // The title defaults to the rating label, and a star count of 0 replaces it with the
            // not-studied text. A count of 2 shows the first two stars. Counts outside 0 to 3 keep
            // the rating label with no stars.
            helper.setText(R.id.id_tv_report_start_title,"评分");
            switch(chaptersBean.getStar_count()){
                case 0:
                    helper.setText(R.id.id_tv_report_start_title, "未学习");
                    break;
                case 1:
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.INVISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    break;
            }
        }else{
            // Without a star rating, the label depends only on whether a grade exists.
            helper.setText(R.id.id_tv_report_start_title, grade == null ? "未学习" : "已学习");
        }
    }

    private void convertUnit(BaseViewHolder helper,CourseReportMultiBean item){
        // For example, index 2 shows Unit 2.
        helper.setText(R.id.id_tv_unit_name,"Unit " + item.getIndex());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if(manager instanceof GridLayoutManager){
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // report items fill a third of a row, unit headers the whole row
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanCount = gridManager.getSpanCount();
                    // With 3 spans a chapter takes 1 and a header takes 3. With 6 spans a chapter
                    // takes 2.
                    return getItemViewType(position) == CourseReportMultiBean.TYPE_CHAPTER ? spanCount/3 : spanCount;
                }
            });
        }
    }
}
