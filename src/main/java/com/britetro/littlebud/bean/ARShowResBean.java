/*
 * Holds one audio string paired with a list of picture strings; both stay null until their setters
 * run.
 */
package com.britetro.littlebud.bean;

import java.util.List;

/**
 * AR秀素材：一段音频和它对应的若干张目标图片
 */
public class ARShowResBean {

    private String audio;
    private List<String> pics;

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
