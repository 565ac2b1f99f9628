/*
 * Carries the figures returned after a live report is generated: speak count, report id, rank and
 * beats, all as ints. Being Serializable, it can be passed whole through Java serialization.
 */
package com.britetro.littlebud.mvp.model.response;

import java.io.Serializable;

public class GenerateLiveReportResponse implements Serializable {


    private int speak_times;
    private int report_id;
    private int rank;
    /**
     * An int here, whereas AIReportResponse keeps beats as a float.
     */
    private int beats;

    public int getSpeak_times() {
        return speak_times;
    }

    public void setSpeak_times(int speak_times) {
        this.speak_times = speak_times;
    }

    public int getReport_id() {
        return report_id;
    }

    public void setReport_id(int report_id) {
        this.report_id = report_id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getBeats() {
        return beats;
    }

    public void setBeats(int beats) {
        this.beats = beats;
    }
}
