/*
 * Holds one course category as plain data: its id, title, introduction, two integer prices, a
 * purchased flag, the abc string, a version number and the V2CoursesBean entries listed under it.
 * Each field is read and written only through its matching getter and setter, with no checks or
 * conversion in between.
 */
package com.britetro.littlebud.bean.v2;

import com.britetro.littlebud.lib.mvp.BaseBean;

import java.util.List;

/**
 * 课程类
 */

public class V2CoursesAlbumBean extends BaseBean {
    // 课程类别id
    private int id;
    // 类别标题
    private String title;
    // 类别简介
    private String basic_introduce;
    // 首次体验价格
    private int first_price;
    // 实际价格
    private int real_price;
    // 是否已购买该课程
    private boolean purchased;
    // 试听课链接
    private String abc;
    // 版本号
    private int version;
    // 该课程类别下的详情课程
    private List<V2CoursesBean> courses;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBasic_introduce() {
        return basic_introduce;
    }

    public void setBasic_introduce(String basic_introduce) {
        this.basic_introduce = basic_introduce;
    }

    /**
     * Both prices are plain ints with no unit or range check, so a zero or negative value is
     * stored and returned exactly as given.
     */
    public int getFirst_price() {
        return first_price;
    }

    public void setFirst_price(int first_price) {
        this.first_price = first_price;
    }

    public int getReal_price() {
        return real_price;
    }

    public void setReal_price(int real_price) {
        this.real_price = real_price;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public String getAbc() {
        return abc;
    }

    public void setAbc(String abc) {
        this.abc = abc;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Returns the very list reference the setter stored, or null if setCourses never ran, so
     * changes to that list show through to every holder of it.
     */
    public List<V2CoursesBean> getCourses() {
        return courses;
    }

    public void setCourses(List<V2CoursesBean> courses) {
        this.courses = courses;
    }
}
