/*
 * Holds an AI report payload: the user's avatar, score, rank, beats figure, speak count, learning
 * hours, a thumbnail, record entries in ret and a list of child shows. It adds no logic over its
 * base bean. Each getter returns the stored field and each setter replaces it, with lists stored
 * by reference rather than copied.
 */
package com.britetro.littlebud.mvp.model.response;

import com.britetro.littlebud.bean.AIRecordInfo;
import com.britetro.littlebud.bean.ChildShowDTO;
import com.britetro.littlebud.lib.mvp.BaseBean;

import java.util.List;

public class AIReportResponse extends BaseBean {

    private String user_avatar;
    /**
     * A double, so fractional scores are kept, while rank, speak_times and learning_hours are
     * whole numbers.
     */
    private double score;
    private int rank;
    /**
     * Held as a float, unlike the int beats in GenerateLiveReportResponse, so fractional values
     * survive parsing here.
     */
    private float beats;
    private int speak_times;
    /**
     * Both lists default to null until set, so readers must handle a missing list as well as an
     * empty one.
     */
    private List<AIRecordInfo> ret;
    private List<ChildShowDTO> shows;
    private String thumbnail;
    private int learning_hours;

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public float getBeats() {
        return beats;
    }

    public void setBeats(float beats) {
        this.beats = beats;
    }

    public List<AIRecordInfo> getRet() {
        return ret;
    }

    public void setRet(List<AIRecordInfo> ret) {
        this.ret = ret;
    }

    public int getSpeak_times() {
        return speak_times;
    }

    public void setSpeak_times(int speak_times) {
        this.speak_times = speak_times;
    }

    public List<ChildShowDTO> getShows() {
        return shows;
    }

    public void setShows(List<ChildShowDTO> shows) {
        this.shows = shows;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getLearning_hours() {
        return learning_hours;
    }

    public void setLearning_hours(int learning_hours) {
        this.learning_hours = learning_hours;
    }
}
