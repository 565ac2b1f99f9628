/*
 * Plain holder for one read-aloud result with a getter and setter per field, plus helpers that
 * classify type and format score.
 */
package com.britetro.littlebud.mvp.model.bean.report;

/**
 * 一次跟读评测的记录，和学习时 CacheDataRequest 上传的字段一致。
 * type 1/1001 为单词（听力），2/1002 为句子（口语）
 */
public class SpeakListenBean {

    private String knowledge;
    private String address;
    private int score;
    private int type;
    private int times;
    private int star_count;

    /**
     * True only for 1 or 1001. Any other type, including the default 0, makes both this and
     * isSpeak false, and the two can never both be true.
     */
    public boolean isListen() {
        return type == 1 || type == 1001;
    }

    /**
     * True only for 2 or 1002; for example 1002 gives true here and false from isListen.
     */
    public boolean isSpeak() {
        return type == 2 || type == 1002;
    }

    /**
     * Appends the suffix to the raw int, for example score 87 gives "87分"; an unset score gives
     * "0分".
     */
    public String transScore() {
        return score + "分";
    }

    public String getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getStar_count() {
        return star_count;
    }

    public void setStar_count(int star_count) {
        this.star_count = star_count;
    }
}
