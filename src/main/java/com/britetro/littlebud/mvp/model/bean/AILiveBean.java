/*
 * Plain holder with a getter and setter per field; unlike most beans here it does not extend
 * BaseBean.
 */
package com.britetro.littlebud.mvp.model.bean;

import com.fentavel.lib.bean.AIVideoBean;

import java.util.List;

/**
 * AI直播数据：游戏页面地址 url，老师自我介绍片段 sample，游戏反馈片段 ue
 */
public class AILiveBean {

    /**
     * Starts as null until set.
     */
    private String url;
    /**
     * The list reference is stored and returned as given, so a caller's later changes to it show
     * through this bean; it stays null until set.
     */
    private List<AIVideoBean> sample;
    private List<AIVideoBean> ue;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<AIVideoBean> getSample() {
        return sample;
    }

    public void setSample(List<AIVideoBean> sample) {
        this.sample = sample;
    }

    public List<AIVideoBean> getUe() {
        return ue;
    }

    public void setUe(List<AIVideoBean> ue) {
        this.ue = ue;
    }
}
