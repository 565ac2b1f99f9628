/*
 * Plain holder with a getter and setter per field; all four strings are null until set.
 */
package com.britetro.littlebud.mvp.model.bean.report;

/**
 * 辅导老师的点评：文字 remark 和语音 audio
 */
public class CounselorBean {

    private String name;
    private String avatar;
    private String remark;
    private String audio;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
