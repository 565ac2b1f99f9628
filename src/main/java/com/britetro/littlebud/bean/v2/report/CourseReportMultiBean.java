/*
 * Holds one row of the course report list. The constructor used fixes the row type, and
 * getItemType returns it unchanged for the adapter's layout choice.
 */
package com.britetro.littlebud.bean.v2.report;

import com.britetro.littlebud.lib.mvp.BaseBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 课程报告列表的一行：type 0 单元标题，type 1 章节
 */
public class CourseReportMultiBean extends BaseBean implements MultiItemEntity {

    public static final int TYPE_UNIT = 0;
    public static final int TYPE_CHAPTER = 1;

    private int type;
    private String name;
    private int index;
    private V2ReportGridBean.ChaptersBean chaptersBean;

    /**
     * Unit row: chaptersBean stays null.
     */
    public CourseReportMultiBean(String name, int index) {
        this.type = TYPE_UNIT;
        this.name = name;
        this.index = index;
    }

    /**
     * Chapter row: name stays null and index stays 0, so chapter data has to be read through
     * getChaptersBean.
     */
    public CourseReportMultiBean(V2ReportGridBean.ChaptersBean chaptersBean) {
        this.type = TYPE_CHAPTER;
        this.chaptersBean = chaptersBean;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public V2ReportGridBean.ChaptersBean getChaptersBean() {
        return chaptersBean;
    }
}
