/*
 * Holds a module title, an optional subtitle and a type code, all fixed at construction.
 */
package com.britetro.littlebud.bean.index;

/**
 * 首页模块标题，type 1 的副标题点击后打开我的课程
 */
public class TitleBean {

    private int type;
    private String title;
    private String subTitle;

    /**
     * Leaves type at 0 and subTitle null, so the type 1 subtitle action does not apply.
     */
    public TitleBean(String title) {
        this.title = title;
    }

    /**
     * subTitle stays null.
     */
    public TitleBean(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public TitleBean(int type, String title, String subTitle) {
        this.type = type;
        this.title = title;
        this.subTitle = subTitle;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
