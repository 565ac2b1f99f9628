/*
 * Describes one course as returned in list and detail replies, covering title, type, prices,
 * enrolment count, images, ownership and chapter data. Two pairs of fields back each other up. id
 * and course_id both start at -1, and each getter falls back to the other while its own field is
 * still -1. course_pic and course_thumbnail each fall back to the other when empty, so one type
 * can serve payloads that fill only one member of a pair.
 */
package com.britetro.littlebud.mvp.model.response;

import android.text.TextUtils;

import com.britetro.littlebud.lib.mvp.BaseBean;


public class CourseDetailResponse extends BaseBean {

    /**
     * -1 is the unset marker that getId and getCourse_id test for; 0, the int default, would count
     * as a real value.
     */
    private int id = -1;

    private String course_title;
    private int course_type;
    private String course_basic_introduce;
    private double course_first_price;
    private double course_real_price;
    private String course_url;
    private int course_peoples;
    private String course_detail;
    private String course_pic;
    private String course_thumbnail;
    private String abc;
    private boolean course_is_coding;
    private boolean user_have_course;
    /**
     * Uses the same -1 marker as id, so whichever of the two the payload supplies is seen by both
     * getters.
     */
    private int course_id = -1;
    private int course_units;
    private String categoryName;
    private boolean course_has_free_chapter;
    private int chapter_index;
    private String chapter_name;

    /**
     * Leaves both ids at -1, so both getters return -1 until one of them is set.
     */
    public CourseDetailResponse() {
    }

    /**
     * Sets only id; course_id stays -1, so getCourse_id also returns this value, e.g. new
     * CourseDetailResponse(7).getCourse_id() is 7.
     */
    public CourseDetailResponse(int id) {
        this.id = id;
    }

    /**
     * Example: with id -1 and course_id 42 this returns 42; with id 5 and course_id 42 it returns
     * 5, since id wins whenever it is set.
     */
    public int getId() {
        if(id == -1){
            return course_id;
        }
        return id;
    }

    /**
     * Setting -1 here turns the fallback to course_id back on.
     */
    public void setId(int id) {
        this.id = id;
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

    public String getCourse_basic_introduce() {
        return course_basic_introduce;
    }

    public void setCourse_basic_introduce(String course_basic_introduce) {
        this.course_basic_introduce = course_basic_introduce;
    }

    public double getCourse_first_price() {
        return course_first_price;
    }

    public void setCourse_first_price(double course_first_price) {
        this.course_first_price = course_first_price;
    }

    public double getCourse_real_price() {
        return course_real_price;
    }

    public void setCourse_real_price(double course_real_price) {
        this.course_real_price = course_real_price;
    }

    public String getCourse_url() {
        return course_url;
    }

    public void setCourse_url(String course_url) {
        this.course_url = course_url;
    }

    public int getCourse_peoples() {
        return course_peoples;
    }

    public void setCourse_peoples(int course_peoples) {
        this.course_peoples = course_peoples;
    }

    public String getCourse_detail() {
        return course_detail;
    }

    public void setCourse_detail(String course_detail) {
        this.course_detail = course_detail;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a null or empty course_pic yields
     * course_thumbnail, which may itself be null or empty.
     */
    public String getCourse_pic() {
        if(TextUtils.isEmpty(course_pic)){
            return course_thumbnail;
        }
        return course_pic;
    }

    public void setCourse_pic(String course_pic) {
        this.course_pic = course_pic;
    }

    /**
     * Mirror of getCourse_pic that prefers the thumbnail. The two getters give different results
     * only when both fields are non-empty.
     */
    public String getCourse_thumbnail() {
        if(TextUtils.isEmpty(course_thumbnail)){
            return course_pic;
        }
        return course_thumbnail;
    }

    public void setCourse_thumbnail(String course_thumbnail) {
        this.course_thumbnail = course_thumbnail;
    }

    public String getAbc() {
        return abc;
    }

    public void setAbc(String abc) {
        this.abc = abc;
    }

    public boolean isCourse_is_coding() {
        return course_is_coding;
    }

    public void setCourse_is_coding(boolean course_is_coding) {
        this.course_is_coding = course_is_coding;
    }

    public boolean isUser_have_course() {
        return user_have_course;
    }

    public void setUser_have_course(boolean user_have_course) {
        this.user_have_course = user_have_course;
    }

    /**
     * Mirror of getId with the roles swapped: course_id wins when set, otherwise id is returned,
     * and -1 comes back only when neither was set.
     */
    public int getCourse_id() {
        if(course_id == -1){
            return id;
        }
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getCourse_units() {
        return course_units;
    }

    public void setCourse_units(int course_units) {
        this.course_units = course_units;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isCourse_has_free_chapter() {
        return course_has_free_chapter;
    }

    public void setCourse_has_free_chapter(boolean course_has_free_chapter) {
        this.course_has_free_chapter = course_has_free_chapter;
    }

    public int getChapter_index() {
        return chapter_index;
    }

    public void setChapter_index(int chapter_index) {
        this.chapter_index = chapter_index;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }
}
