/*
 * Collects a learner's study report as plain data: totals for hours, words, sentences, dialogue
 * sentences, chapters and study days, plus a LearningHarvestBean split by skill and lists of
 * WeekReportBean and CourseProgressBean entries. Each field is reached only through its own getter
 * and setter, which neither check nor derive anything, so no total here is computed from the
 * nested beans or lists.
 */
package com.britetro.littlebud.bean.v2.report;

import com.britetro.littlebud.lib.mvp.BaseBean;

import java.util.List;

public class StudyReportResponse extends BaseBean {
    // 学习的总小时数
    private int total_hours;
    // 学习的总单词数
    private int total_words;
    // 学习的总句数
    private int total_sentence;
    // 学习的全部对话句数
    private int total_speak;
    // 听，说，读写收获时间
    private LearningHarvestBean learning_harvest;
    // 一周的学习情况
    private List<WeekReportBean> week_report;
    // 课程的学习进度
    private List<CourseProgressBean> course_progress;
    // 参加课程的总数
    private int total_chapters;
    // 学习的总天数
    private int total_study_days;

    /**
     * Every int total reads as zero until its setter runs, so a zero cannot tell an empty report
     * from a value that was never filled in.
     */
    public int getTotal_hours() {
        return total_hours;
    }

    public void setTotal_hours(int total_hours) {
        this.total_hours = total_hours;
    }

    public int getTotal_words() {
        return total_words;
    }

    public void setTotal_words(int total_words) {
        this.total_words = total_words;
    }

    public int getTotal_sentence() {
        return total_sentence;
    }

    public void setTotal_sentence(int total_sentence) {
        this.total_sentence = total_sentence;
    }

    public int getTotal_speak() {
        return total_speak;
    }

    public void setTotal_speak(int total_speak) {
        this.total_speak = total_speak;
    }

    /**
     * Returns null until setLearning_harvest runs; the bean is held by reference, not copied.
     */
    public LearningHarvestBean getLearning_harvest() {
        return learning_harvest;
    }

    public void setLearning_harvest(LearningHarvestBean learning_harvest) {
        this.learning_harvest = learning_harvest;
    }

    /**
     * Both list getters hand back the stored reference itself, or null if never set, so a caller
     * must check for null before iterating.
     */
    public List<WeekReportBean> getWeek_report() {
        return week_report;
    }

    public void setWeek_report(List<WeekReportBean> week_report) {
        this.week_report = week_report;
    }

    public List<CourseProgressBean> getCourse_progress() {
        return course_progress;
    }

    public void setCourse_progress(List<CourseProgressBean> course_progress) {
        this.course_progress = course_progress;
    }

    public int getTotal_chapters() {
        return total_chapters;
    }

    public void setTotal_chapters(int total_chapters) {
        this.total_chapters = total_chapters;
    }

    public int getTotal_study_days() {
        return total_study_days;
    }

    public void setTotal_study_days(int total_study_days) {
        this.total_study_days = total_study_days;
    }
}
