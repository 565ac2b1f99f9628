/*
 * Response holder for a report with an id, a StudyInfoBean and two lists. isEmpty combines them
 * into one check of whether there is anything to show.
 */
package com.britetro.littlebud.mvp.model.bean.report;

import com.britetro.littlebud.bean.ChildShowDTO;
import com.britetro.littlebud.lib.mvp.BaseBean;
import com.britetro.littlebud.lib.utils.JListKit;

import java.util.List;

public class GenericReportResponse extends BaseBean {
    private int id;
    private StudyInfoBean info;
    private List<SpeakListenBean> speak_listen;
    private List<ChildShowDTO> shows;

    public List<SpeakListenBean> getSpeak_listen() {
        return speak_listen;
    }

    public void setSpeak_listen(List<SpeakListenBean> speak_listen) {
        this.speak_listen = speak_listen;
    }

    public StudyInfoBean getInfo() {
        return info;
    }

    public void setInfo(StudyInfoBean info) {
        this.info = info;
    }

    public List<ChildShowDTO> getShows() {
        return shows;
    }

    public void setShows(List<ChildShowDTO> shows) {
        this.shows = shows;
    }

    /**
     * Returns true whenever info is null, whatever the lists hold. When info is present it returns
     * true only if JListKit.isEmpty holds for both speak_listen and shows, so one non-empty list
     * is enough to make it false.
     */
    public boolean isEmpty(){
        return info == null || (JListKit.isEmpty(speak_listen) && JListKit.isEmpty(shows));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
