/*
 * Holds one AR show video for the report: its file path, two alternative thumbnail fields, a
 * speaking count and, optionally, the AI records behind it. The thumb and thumbnail getters each
 * fall back on the other field when their own field is empty.
 */
package com.britetro.littlebud.bean.report;

import android.text.TextUtils;

import com.britetro.littlebud.bean.AIRecordInfo;
import com.britetro.littlebud.lib.mvp.BaseBean;

import java.util.List;

public class ARShowBean extends BaseBean {
    private String filePath = "";

    private String thumb = "";

    private int speak_times;

    private List<AIRecordInfo> recordList;

    private String thumbnail;


    /**
     * Takes the file path from the first record's video URL, so recordList must be non-empty. An
     * empty list throws IndexOutOfBoundsException, and null throws NullPointerException.
     */
    public ARShowBean(int speak_times, List<AIRecordInfo> recordList,String thumbnail) {
        this.speak_times = speak_times;
        this.recordList = recordList;
        this.thumbnail = thumbnail;
        this.filePath = recordList.get(0).getVideoUrl();
    }

    public ARShowBean() {

    }

    public ARShowBean(String filePath) {
        this.filePath = filePath;
    }

    public ARShowBean(String filePath, String thumb) {
        this.filePath = filePath;
        this.thumb = thumb;
    }

    public ARShowBean(String filePath, String thumb,int speak_times) {
        this.filePath = filePath;
        this.thumb = thumb;
        this.speak_times = speak_times;
    }

    public int getSpeak_times() {
        return speak_times;
    }

    public void setSpeak_times(int speak_times) {
        this.speak_times = speak_times;
    }

    /**
     * With the no-arg constructor, thumb is "" and thumbnail is null, so this returns null while
     * getThumbnail returns "".
     */
    public String getThumb() {
        if(TextUtils.isEmpty(thumb)){
            return thumbnail;
        }
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public List<AIRecordInfo> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<AIRecordInfo> recordList) {
        this.recordList = recordList;
    }

    public String getThumbnail() {
        if(TextUtils.isEmpty(thumbnail)){
            return thumb;
        }
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
