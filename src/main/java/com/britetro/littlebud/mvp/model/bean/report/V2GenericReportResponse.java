/*
 * Data holder that adds five fields to GenericReportResponse. Each field is reached only through a
 * plain getter and setter, with no checks or defaults, and the snake_case names are kept as they
 * stand.
 */
package com.britetro.littlebud.mvp.model.bean.report;

/**
 * V2 学习报告：在 GenericReportResponse 之外还带老师点评、纠音视频、标准发音和口语总评星级
 */
public class V2GenericReportResponse extends GenericReportResponse {

    private String user_avatar;
    /**
     * Primitive int, so it reads 0 when never set rather than null.
     */
    private int speaking_star_count;
    private String standard_pronunciation;
    private String correct_video;
    /**
     * Nested bean that stays null until set, so callers must check it before reading its members.
     */
    private CounselorBean counselor;

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public int getSpeaking_star_count() {
        return speaking_star_count;
    }

    public void setSpeaking_star_count(int speaking_star_count) {
        this.speaking_star_count = speaking_star_count;
    }

    public String getStandard_pronunciation() {
        return standard_pronunciation;
    }

    public void setStandard_pronunciation(String standard_pronunciation) {
        this.standard_pronunciation = standard_pronunciation;
    }

    public String getCorrect_video() {
        return correct_video;
    }

    public void setCorrect_video(String correct_video) {
        this.correct_video = correct_video;
    }

    public CounselorBean getCounselor() {
        return counselor;
    }

    public void setCounselor(CounselorBean counselor) {
        this.counselor = counselor;
    }
}
