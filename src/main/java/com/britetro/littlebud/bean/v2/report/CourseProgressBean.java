/*
 * Pairs a course title with a progress fraction, for example 0.25 for a quarter done; the value is
 * stored without any range check.
 */
package com.britetro.littlebud.bean.v2.report;

/**
 * 课程的学习进度，progress 为 0 到 1 的比例
 */
public class CourseProgressBean {

    private String title;
    private float progress;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
