/*
 * Plain data holder for one course entry: an id, a URL, a title and three integer attributes named
 * type, index and version, each with a getter and setter that do no checks.
 */
package com.britetro.littlebud.mvp.model.bean;

import com.britetro.littlebud.lib.mvp.BaseBean;

public class TaskBallBean extends BaseBean {
    /**
     * The numeric fields start at 0 and the two String fields start as null until a setter or
     * deserializer fills them, so a caller cannot tell a missing value from an explicit 0.
     */
    private int course_id;
    private String course_url;
    private String course_title;
    private int course_type;
    private int course_index;
    private int course_version;

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getCourse_url() {
        return course_url;
    }

    public void setCourse_url(String course_url) {
        this.course_url = course_url;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public int getCourse_index() {
        return course_index;
    }

    public void setCourse_index(int course_index) {
        this.course_index = course_index;
    }

    public int getCourse_version() {
        return course_version;
    }

    public void setCourse_version(int course_version) {
        this.course_version = course_version;
    }
}
