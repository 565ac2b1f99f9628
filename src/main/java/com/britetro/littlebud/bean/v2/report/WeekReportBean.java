/*
 * Holds one day's study hours; date stays a string and is never parsed here.
 */
package com.britetro.littlebud.bean.v2.report;

/**
 * 一天的学习时长，date 形如 2020-05-03
 */
public class WeekReportBean {

    private String date;
    /**
     * hours is a whole number.
     */
    private int hours;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }
}
