/*
 * Carries one child's show: id, nickname and age, the course title, the show's thumbnail and
 * address strings, and its view and star counts. Its accessors only read or write their own field,
 * with no checks, so unset numbers read 0 and unset strings read null. The snake_case member names
 * are kept as they are, so renaming a field also renames the accessors that callers use.
 */
package com.britetro.littlebud.bean;

import com.britetro.littlebud.lib.mvp.BaseBean;

/**
 * 学员秀（服务器数据），界面展示时转成 WorkShowBean
 */
public class ChildShowDTO extends BaseBean {

    private int id;
    private String nickname;
    private int age;
    private String course_title;
    private String show_thumbnail;
    private String show_address;
    private int views;
    /**
     * star_num has no range check here; any int is stored.
     */
    private int star_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getShow_thumbnail() {
        return show_thumbnail;
    }

    public void setShow_thumbnail(String show_thumbnail) {
        this.show_thumbnail = show_thumbnail;
    }

    public String getShow_address() {
        return show_address;
    }

    public void setShow_address(String show_address) {
        this.show_address = show_address;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getStar_num() {
        return star_num;
    }

    public void setStar_num(int star_num) {
        this.star_num = star_num;
    }
}
