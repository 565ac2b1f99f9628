/*
 * Models one row of a multi-type learning report as a type code from 0 to 12, or -1, plus the
 * payload that row shows. Payloads include daily study info, advice text, word lists, an AR show,
 * a counselor or a list of child works. getItemType passes the code to the adapter library to
 * choose the row's layout. Constructors take the code from the caller, who must pair it with the
 * matching payload, and the AI record fields are filled only through setters.
 */
package com.britetro.littlebud.bean.report;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.britetro.littlebud.bean.AIRecordInfo;
import com.britetro.littlebud.bean.ChildShowDTO;
import com.britetro.littlebud.lib.mvp.BaseBean;
import com.britetro.littlebud.mvp.model.bean.report.CounselorBean;
import com.britetro.littlebud.mvp.model.bean.report.SpeakListenBean;
import com.britetro.littlebud.mvp.model.bean.report.StudyInfoBean;

import java.util.List;

public class ReportBean extends BaseBean implements MultiItemEntity {

    public static final int TYPE_DAILY = 0;

    public static final int TYPE_ADVISE = 1;

    public static final int TYPE_LISTENING = 2;

    public static final int TYPE_SPEAKING = 3;

    public static final int TYPE_AR_SHOW = 4;

    public static final int TYPE_RANK = 5;

    public static final int TYPE_BOTTOM = 6;

    public static final int TYPE_AI_DAILY = 7;

    public static final int TYPE_AI_RECORD_T = 8;

    public static final int TYPE_AI_RECORD = 9;

    public static final int TYPE_AI_RECORD_B = 10;

    public static final int TYPE_AI_RECORD_C = 11;

    public static final int TYPE_COUNSELOR = 12;

    public static final int TYPE_UNKNOWN = -1;

    /**
     * Every constructor assigns this, so TYPE_UNKNOWN (-1) shows up only when it is passed in or
     * set later.
     */
    private int type = TYPE_UNKNOWN;

    private StudyInfoBean.InfoBean dailyInfoBean;

    private String advise;

    private List<SpeakListenBean> wordsList;

    private ARShowBean arShowBean;

    private AIRecordInfo aiRecordInfo;

    private List<ChildShowDTO> workList;

    private List<AIRecordInfo> recordList;

    private CounselorBean counselor;

    @Override
    public int getItemType() {
        return type;
    }


    /**
     * For rows built without a payload; every payload field stays null until a setter fills it.
     */
    public ReportBean(int type) {
        this.type = type;
    }

    /**
     * A bare null as the second argument is ambiguous among the five two-argument constructors and
     * will not compile; cast it to the wanted payload type.
     */
    public ReportBean(int type, ARShowBean arShowBean) {
        this.type = type;
        this.arShowBean = arShowBean;
    }

    public ReportBean(int type, CounselorBean counselor) {
        this.type = type;
        this.counselor = counselor;
    }

    public ReportBean(int type, StudyInfoBean.InfoBean dailyInfoBean) {
        this.type = type;
        this.dailyInfoBean = dailyInfoBean;
    }

    public ReportBean(int type, String advise) {
        this.type = type;
        this.advise = advise;
    }

    /**
     * This is the only (int, List) constructor that generic erasure permits, so recordList and
     * workList need setters or the three-argument form.
     */
    public ReportBean(int type, List<SpeakListenBean> wordsList) {
        this.type = type;
        this.wordsList = wordsList;
    }
    /**
     * The list comes before the string here, so this constructor does not clash with the (int,
     * String) one; it fills both workList and advise.
     */
    public ReportBean(int type,List<ChildShowDTO> workList,String advise) {
        this.type = type;
        this.advise = advise;
        this.workList = workList;
    }

    /**
     * Null until setRecordList is called, since no constructor fills it.
     */
    public List<AIRecordInfo> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<AIRecordInfo> recordList) {
        this.recordList = recordList;
    }

    public StudyInfoBean.InfoBean getDailyInfoBean() {
        return dailyInfoBean;
    }

    public void setDailyInfoBean(StudyInfoBean.InfoBean dailyInfoBean) {
        this.dailyInfoBean = dailyInfoBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAdvise() {
        return advise;
    }

    public void setAdvise(String advise) {
        this.advise = advise;
    }


    public AIRecordInfo getAiRecordInfo() {
        return aiRecordInfo;
    }

    public void setAiRecordInfo(AIRecordInfo aiRecordInfo) {
        this.aiRecordInfo = aiRecordInfo;
    }

    public List<SpeakListenBean> getWordsList() {
        return wordsList;
    }

    public void setWordsList(List<SpeakListenBean> wordsList) {
        this.wordsList = wordsList;
    }


    public ARShowBean getArShowBean() {
        return arShowBean;
    }

    public void setArShowBean(ARShowBean arShowBean) {
        this.arShowBean = arShowBean;
    }

    public List<ChildShowDTO> getWorkList() {
        return workList;
    }

    public void setWorkList(List<ChildShowDTO> workList) {
        this.workList = workList;
    }

    public CounselorBean getCounselor() {
        return counselor;
    }

    public void setCounselor(CounselorBean counselor) {
        this.counselor = counselor;
    }
}
