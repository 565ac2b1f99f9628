/*
 * Holds one work's detail: id, course title and introduction, creation time, a star count, and two
 * lists for star givers and comments. Each field has only a plain getter and setter.
 */
package com.britetro.littlebud.mvp.model.response;

import java.util.List;

/**
 * 作品详情：课程信息、点赞用户 show_star 和评论 show_comment
 */
public class ShowDetailBean {

    private int id;
    private String course_title;
    private String course_introduce;
    /**
     * Kept as text; nothing here parses it or checks its format.
     */
    private String created_at;
    /**
     * Stored on its own and not counted from show_star, so the two can differ.
     */
    private int star_num;
    /**
     * Both lists are null until set, and the getters hand back the stored list itself rather than
     * a copy.
     */
    private List<ShowStarBean> show_star;
    private List<ShowCommentBean> show_comment;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getCourse_introduce() {
        return course_introduce;
    }

    public void setCourse_introduce(String course_introduce) {
        this.course_introduce = course_introduce;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getStar_num() {
        return star_num;
    }

    public void setStar_num(int star_num) {
        this.star_num = star_num;
    }

    public List<ShowStarBean> getShow_star() {
        return show_star;
    }

    public void setShow_star(List<ShowStarBean> show_star) {
        this.show_star = show_star;
    }

    public List<ShowCommentBean> getShow_comment() {
        return show_comment;
    }

    public void setShow_comment(List<ShowCommentBean> show_comment) {
        this.show_comment = show_comment;
    }
}
