/*
 * BaseBean subclass for showing one work, built either empty or from a ChildShowDTO.
 */
package com.britetro.littlebud.mvp.model.bean;

import com.britetro.littlebud.bean.ChildShowDTO;
import com.britetro.littlebud.lib.mvp.BaseBean;

/**
 * 学员秀作品（界面展示用）
 */
public class WorkShowBean extends BaseBean {

    private int id;
    private String name;
    private int age;
    private String title;
    private String thumb;
    private String show_address;
    private int viewCount;
    private int praiseCount;
    private int commentCount;
    private String courseName;
    private String courseDesc;
    private String publishTime;

    /**
     * Leaves every field at 0 or null; show_address has no setter, so this route leaves it null.
     */
    public WorkShowBean() {
    }

    /**
     * Copies the DTO's fields across; course_title fills both title and courseName, and star_num
     * fills praiseCount. commentCount, courseDesc and publishTime are not copied, so they stay 0
     * or null. A null dto throws NullPointerException at the first getter call.
     */
    public WorkShowBean(ChildShowDTO dto) {
        this.id = dto.getId();
        this.name = dto.getNickname();
        this.age = dto.getAge();
        this.title = dto.getCourse_title();
        this.courseName = dto.getCourse_title();
        this.thumb = dto.getShow_thumbnail();
        this.show_address = dto.getShow_address();
        this.viewCount = dto.getViews();
        this.praiseCount = dto.getStar_num();
    }

    /**
     * Formats age with the suffix, for example age 5 gives "5岁"; an unset age gives "0岁". There is
     * no plain age getter, so this is how callers read it.
     */
    public String getAgeStr() {
        return age + "岁";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * Read-only here: the only way to set it is the ChildShowDTO constructor.
     */
    public String getShow_address() {
        return show_address;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
