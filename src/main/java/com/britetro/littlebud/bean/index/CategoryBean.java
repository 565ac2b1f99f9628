/*
 * Carries one category entry: a name, a picture, and a type that selects whether category or
 * course is the target. It is Serializable, so it can be put into an Intent or Bundle. No
 * serialVersionUID is declared, so changing the fields changes the computed version and stops
 * earlier serialized copies from being read back.
 */
package com.britetro.littlebud.bean.index;

import java.io.Serializable;

/**
 * 首页分类入口：type 1 打开分类 category 的课程列表，2 打开课程 course
 */
public class CategoryBean implements Serializable {

    private int type;
    private String name;
    private String pic;
    private int category;
    private int course;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCourse() {
        return course;
    }

    public void setCourse(int course) {
        this.course = course;
    }
}
