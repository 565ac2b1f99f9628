/*
 * Holds one row of the my-courses list, either a group title or a wrapped course; getItemType
 * returns type as stored for the layout choice.
 */
package com.britetro.littlebud.bean.v2.report;

import com.britetro.littlebud.bean.v2.V2CoursesBean;
import com.britetro.littlebud.lib.mvp.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 我的课程列表的一行：type 0 分组标题，type 1 课程
 */
public class MyCourseMultiBean extends BaseBean implements MultiItemEntity {

    public static final int TYPE_UNIT = 0;
    public static final int TYPE_COURSE = 1;

    private int type;
    private String unitName;
    private V2CoursesBean coursesBean;

    /**
     * Takes type from the caller instead of fixing it; coursesBean stays null.
     */
    public MyCourseMultiBean(String unitName, int type) {
        this.unitName = unitName;
        this.type = type;
    }

    /**
     * Course row: type is always TYPE_COURSE and unitName stays null.
     */
    public MyCourseMultiBean(V2CoursesBean coursesBean) {
        this.type = TYPE_COURSE;
        this.coursesBean = coursesBean;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public String getUnitName() {
        return unitName;
    }

    public V2CoursesBean getCoursesBean() {
        return coursesBean;
    }
}
