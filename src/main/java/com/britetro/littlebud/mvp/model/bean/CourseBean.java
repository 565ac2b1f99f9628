/*
 * BaseBean subclass with settable course fields, of which only id has a getter in this class.
 */
package com.britetro.littlebud.mvp.model.bean;

import com.britetro.littlebud.lib.mvp.BaseBean;

/**
 * V1 课程
 */
public class CourseBean extends BaseBean {

    private int id;
    private String name;
    private String desc;
    private String categoryName;
    private String picUrl;
    private String website;
    private String learnUrl;
    /**
     * The three counts default to 0 when never set, so a missing value and a real zero look the
     * same.
     */
    private int totalCount;
    private int myCount;
    private int studyCount;

    /**
     * Leaves every field at its default: 0 for the ints and null for the strings.
     */
    public CourseBean() {
    }

    /**
     * Sets only id; the name, urls and counts stay null or 0 until their setters run.
     */
    public CourseBean(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setLearnUrl(String learnUrl) {
        this.learnUrl = learnUrl;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setMyCount(int myCount) {
        this.myCount = myCount;
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }
}
