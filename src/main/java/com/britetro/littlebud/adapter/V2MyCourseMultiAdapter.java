/*
 * Binds a flat list of mixed items to a RecyclerView, showing unit header rows and course cells.
 * The constructor registers one layout per item type, and convert dispatches on each item's type
 * to fill either the header text or the course name and thumbnail. When the adapter is attached to
 * a grid, a span lookup makes headers fill the whole row while each course takes one cell.
 */
package com.britetro.littlebud.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.v2.V2CoursesBean;
import com.britetro.littlebud.bean.v2.report.MyCourseMultiBean;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;

import java.util.List;

public class V2MyCourseMultiAdapter extends BaseMultiItemQuickAdapter<MyCourseMultiBean, BaseViewHolder> {


    /**
     * Both types are registered before any binding, so the base adapter can inflate the matching
     * layout for every item of either type.
     */
    public V2MyCourseMultiAdapter(List<MyCourseMultiBean> data) {
        super(data);
        // item type 0: unit title, item type 1: course
        addItemType(MyCourseMultiBean.TYPE_UNIT, R.layout.item_v2_user_course_title);
        addItemType(MyCourseMultiBean.TYPE_COURSE, R.layout.item_v2_user_course);
    }

    /**
     * This only forwards to the base adapter; the span lookup reads each view type by position, so
     * it follows the new list.
     */
    @Override
    public void setNewData(@Nullable List<MyCourseMultiBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull MyCourseMultiBean item) {
        // An item whose type matches neither constant is left unbound.
        switch (item.getType()){
            case MyCourseMultiBean.TYPE_UNIT :
                helper.setText(R.id.id_tv_course_category_title, item.getUnitName());
                break;
            case MyCourseMultiBean.TYPE_COURSE :
                    convertCourse(helper, item.getCoursesBean());
                break;
        }
    }

    private void convertCourse(BaseViewHolder helper, V2CoursesBean bean) {
        helper.setText(R.id.id_tv_course_name, bean.getTitle());
        GlideStaticUtils.displayImage(bean.getThumbnail(), R.drawable.empty_photo, (ImageView) helper.getView(R.id.id_iv_works_pic));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a grid gets the span rule; any other layout manager keeps its default sizing.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, the list [unit, course, course, course, course]
                    // shows a full-width header, then three courses in one row and one course on
                    // the next row.
                    int itemType = getItemViewType(position);
                    int spanCount = manager.getSpanCount();
                    // courses take one cell, titles span the full row
                    if(itemType == MyCourseMultiBean.TYPE_COURSE){
                        return 1;
                    }else {
                        return spanCount;
                    }
                }
            });
        }
    }
}
