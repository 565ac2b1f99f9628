/*
 * One recorded attempt: its index, evaluated sentence and score, the audio and video URLs once
 * they are uploaded, a thumbnail, and two UI flags left out of fastjson output. copy duplicates
 * the stored fields, transScore formats the score for display, and the hasSync checks use the URL
 * prefixes to decide whether both uploads are done.
 */
package com.britetro.littlebud.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AIRecordInfo implements Serializable {

    private int index;//录音索引
    private String audioUrl = "";//录音结果存储地址
    private String videoUrl = "";//视频结果存储地址
    private int score;//录音分数
    private String content;//评测语句

    @JSONField(serialize = false)
    private boolean uploading;

    @JSONField(serialize = false)
    private boolean hasShowResult;//是否已显示结果

    private String thumbnail;//缩略图

    public AIRecordInfo(){}

    public AIRecordInfo(int index){
        this.index = index;
    }

    /**
     * This constructor stores index + 1, so position 0 becomes index 1, while the one-argument
     * constructor keeps the value as given.
     */
    public AIRecordInfo(int index , String content){
        this.index = index + 1;
        this.content = content;
    }

    /**
     * Copies only index, both URLs, score and content; uploading, hasShowResult and thumbnail keep
     * their defaults of false, false and null. A null argument throws.
     */
    public static AIRecordInfo copy(AIRecordInfo copyInfo){
        AIRecordInfo info = new AIRecordInfo();
        info.setIndex(copyInfo.getIndex());
        info.setAudioUrl(copyInfo.getAudioUrl());
        info.setVideoUrl(copyInfo.getVideoUrl());
        info.setScore(copyInfo.getScore());
        info.setContent(copyInfo.getContent());
        return info;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public int getScore() {
        return score;
    }

    public String transScore() {

        // Any score of 86 or more shows as full marks: 86 gives "100分", while 85 gives "85分".
        if (score >= 86) {
            return "100分";
        }
        return score + "分";
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Synced means the URL starts with "http" (for the video also the no-camera placeholder); the
     * default "" reads as not synced. A null passed to setAudioUrl or setVideoUrl makes these
     * checks throw.
     */
    @JSONField(serialize = false)
    public boolean hasSyncAudioSuccess() {
        return audioUrl.startsWith("http");
    }

    @JSONField(serialize = false)
    public boolean hasSyncVideoSuccess() {
        return videoUrl.startsWith("http") || "DEVICE_WITHOUT_CAMERA".equals(videoUrl);
    }

    @JSONField(serialize = false)
    public boolean hasSyncSuccess() {
        return hasSyncAudioSuccess() && hasSyncVideoSuccess();
    }

    public boolean isHasShowResult() {
        return hasShowResult;
    }

    public void setHasShowResult(boolean hasShowResult) {
        this.hasShowResult = hasShowResult;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
