/*
 * Report for one session, holding its id, the speak_times and learn_hours counts, and a list of
 * AIRecordInfo entries, plus a finishing flag left out of fastjson output.
 */
package com.britetro.littlebud.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.britetro.littlebud.lib.utils.JListKit;

import java.io.Serializable;
import java.util.ArrayList;

public class AIReportInfoBean implements Serializable {

    private int id;
    private int speak_times;
    private int learn_hours;

    @JSONField(serialize = false)
    private boolean finishing = false;//不参与序列化

    private ArrayList<AIRecordInfo> data;

    /**
     * The no-argument constructor leaves data null, so addAIRecordInfo throws until setData
     * supplies a list; the id constructor starts with an empty list.
     */
    public AIReportInfoBean(){}

    public AIReportInfoBean(int id) {
        this.id = id;
        data = JListKit.newArrayList();
    }

    public boolean isFinishing() {
        return finishing;
    }

    public void setFinishing(boolean finishing) {
        this.finishing = finishing;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<AIRecordInfo> getData() {
        return data;
    }

    public void setData(ArrayList<AIRecordInfo> data) {
        this.data = data;
    }

    public void addAIRecordInfo(AIRecordInfo info) {
        // Appends to the list that getData returns, so entries go into whichever list setData
        // stored last.
        getData().add(info);
    }

    public int getSpeak_times() {
        return speak_times;
    }

    public void setSpeak_times(int speak_times) {
        this.speak_times = speak_times;
    }

    public int getLearn_hours() {
        return learn_hours;
    }

    public void setLearn_hours(int learn_hours) {
        this.learn_hours = learn_hours;
    }
}
