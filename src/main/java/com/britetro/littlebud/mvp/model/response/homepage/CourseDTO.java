/*
 * A lighter course record with id, title, thumbnail, unit count, picture and url. Unlike
 * CourseDetailResponse it has no fallbacks: course_id defaults to 0, and getCourse_pic and
 * getCourse_thumbnail each return their own field even when it is empty.
 */
package com.britetro.littlebud.mvp.model.response.homepage;



public class CourseDTO {

    /**
     * A missing id reads as 0 here, whereas CourseDetailResponse reports an unset id as -1, so
     * values moved between the two types need mapping.
     */
    private int course_id;

    private String course_title;
    private String course_thumbnail;
    private int course_units;
    private String course_pic;
    private String course_url;

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getCourse_thumbnail() {
        return course_thumbnail;
    }

    public void setCourse_thumbnail(String course_thumbnail) {
        this.course_thumbnail = course_thumbnail;
    }


    public int getCourse_units() {
        return course_units;
    }

    public void setCourse_units(int course_units) {
        this.course_units = course_units;
    }

    public String getCourse_pic() {
        return course_pic;
    }

    public void setCourse_pic(String course_pic) {
        this.course_pic = course_pic;
    }

    public String getCourse_url() {
        return course_url;
    }

    public void setCourse_url(String course_url) {
        this.course_url = course_url;
    }
}
