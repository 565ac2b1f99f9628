/*
 * Carries four integer hour counts, one each for reading, listening, speaking and writing, behind
 * plain getters and setters; a count never set reads as zero.
 */
package com.britetro.littlebud.bean.v2.report;

import com.britetro.littlebud.lib.mvp.BaseBean;

public class LearningHarvestBean extends BaseBean {
    // 读
    private int read_hours;
    // 听
    private int listen_hours;
    // 说
    private int speak_hours;
    // 写
    private int write_hours;

    /**
     * No sum or range check ties the four counts together, so each is stored exactly as given,
     * negative values included.
     */
    public int getRead_hours() {
        return read_hours;
    }

    public void setRead_hours(int read_hours) {
        this.read_hours = read_hours;
    }

    public int getListen_hours() {
        return listen_hours;
    }

    public void setListen_hours(int listen_hours) {
        this.listen_hours = listen_hours;
    }

    public int getSpeak_hours() {
        return speak_hours;
    }

    public void setSpeak_hours(int speak_hours) {
        this.speak_hours = speak_hours;
    }

    public int getWrite_hours() {
        return write_hours;
    }

    public void setWrite_hours(int write_hours) {
        this.write_hours = write_hours;
    }
}
