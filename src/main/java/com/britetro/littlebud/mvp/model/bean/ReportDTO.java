/*
 * BaseBean subclass with a getter and setter per field for one report row.
 */
package com.britetro.littlebud.mvp.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.mvp.BaseBean;

/**
 * 学习报告列表中的一份报告
 */
public class ReportDTO extends BaseBean {

    private int id;
    private String name;
    /**
     * An int, so it defaults to 0 when absent.
     */
    private int grade;
    private String show_thumbnail;

    // AI直播报告由列表页标记，不参与序列化
    @JSONField(serialize = false)
    private boolean liveReport;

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

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getShow_thumbnail() {
        return show_thumbnail;
    }

    public void setShow_thumbnail(String show_thumbnail) {
        this.show_thumbnail = show_thumbnail;
    }

    /**
     * Boolean getter in is-form, giving the bean property name liveReport.
     */
    public boolean isLiveReport() {
        return liveReport;
    }

    public void setLiveReport(boolean liveReport) {
        this.liveReport = liveReport;
    }
}
