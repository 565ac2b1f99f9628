/*
 * Groups courses under a name for the course center. getItemType collapses type into two layouts,
 * so a multi-type adapter needs only a pair layout and a single layout.
 */
package com.britetro.littlebud.bean.v2;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程中心的一组课程。type 0 的分组每列放两个课程，其它类型每列放一个
 */
public class V2CourseCategoryBean implements MultiItemEntity, Serializable {

    public static final int TYPE_PAIR = 0;
    public static final int TYPE_SINGLE = 1;

    private int id;
    private int index;
    private String name;
    private int type;
    private List<V2CoursesBean> courses;

    @Override
    public int getItemType() {
        // Any type other than 0 maps to TYPE_SINGLE: type 1 gives 1, and type 5 also gives 1.
        return type == TYPE_PAIR ? TYPE_PAIR : TYPE_SINGLE;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The course center adapter calls get(0) unconditionally, so this list should hold at least
     * one course.
     */
    public List<V2CoursesBean> getCourses() {
        return courses;
    }

    public void setCourses(List<V2CoursesBean> courses) {
        this.courses = courses;
    }
}
