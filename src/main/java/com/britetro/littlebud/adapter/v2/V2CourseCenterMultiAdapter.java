/*
 * Binds each course group to one column of a horizontal list: pair groups show two courses, all
 * other groups show one. convert writes the group title and passes each course slot to
 * convertCourse, which fills the name, thumbnail and lock badge and wires the click.
 * mCategoryPosition is read only while binding, so setCategoryPosition affects rows bound after
 * the call, not rows already on screen.
 */
package com.britetro.littlebud.adapter.v2;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetro.littlebud.R;
import com.britetro.littlebud.bean.v2.V2CourseCategoryBean;
import com.britetro.littlebud.bean.v2.V2CoursesBean;
import com.britetro.littlebud.lib.utils.GlideStaticUtils;

import java.util.List;

/**
 * 课程中心横向列表，每个元素是一列：type 0 一列两个课程，其它一列一个课程
 */
public class V2CourseCenterMultiAdapter extends BaseMultiItemQuickAdapter<V2CourseCategoryBean, BaseViewHolder> {

    public interface OnCourseClickListener {
        void onCourseClick(V2CoursesBean bean, int position);
    }

    /**
     * May be null; course clicks are then ignored.
     */
    private OnCourseClickListener mListener;
    // 当前选中的顶部分类，0 为全部
    private int mCategoryPosition = 0;

    public V2CourseCenterMultiAdapter(List<V2CourseCategoryBean> data, OnCourseClickListener listener) {
        super(data);
        // Groups with any type other than 0 use the single layout, because getItemType folds those
        // types into TYPE_SINGLE.
        addItemType(V2CourseCategoryBean.TYPE_PAIR, R.layout.item_v2_course_center_pair);
        addItemType(V2CourseCategoryBean.TYPE_SINGLE, R.layout.item_v2_course_center_single);
        this.mListener = listener;
    }

    public void setCategoryPosition(int categoryPosition) {
        this.mCategoryPosition = categoryPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull V2CourseCategoryBean item) {
        // 分组名称只在“全部”分类下显示，选中单个分类时留空
        helper.setText(R.id.id_tv_course_category_title, mCategoryPosition == 0 ? item.getName() : "");
        List<V2CoursesBean> courses = item.getCourses();
        // Every group needs at least one course: an empty list throws IndexOutOfBoundsException
        // here.
        convertCourse(helper, helper.getView(R.id.id_container_course_1), courses.get(0));
        if (item.getItemType() == V2CourseCategoryBean.TYPE_PAIR) {
            View second = helper.getView(R.id.id_container_course_2);
            if (courses.size() > 1) {
                // Reset to VISIBLE because a recycled holder may still have this slot hidden from
                // an earlier one-course group.
                second.setVisibility(View.VISIBLE);
                convertCourse(helper, second, courses.get(1));
            } else {
                // INVISIBLE keeps the empty slot's space in the layout.
                second.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void convertCourse(BaseViewHolder helper, View container, V2CoursesBean bean) {
        TextView tvName = container.findViewById(R.id.id_tv_course_name);
        tvName.setText(bean.getTitle());
        ImageView ivPic = container.findViewById(R.id.id_iv_course_pic);
        GlideStaticUtils.displayImage(bean.getThumbnail(), R.drawable.empty_photo, ivPic);
        container.findViewById(R.id.id_iv_locked).setVisibility(bean.isUnlocked() ? View.GONE : View.VISIBLE);
        container.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at click time, so it follows later moves of the row; it is
                // -1 once the row has been removed.
                mListener.onCourseClick(bean, helper.getAdapterPosition());
            }
        });
    }
}
