// Stand-in for the evaluation item kept beside the iFlytek SDK (no library serves it): what to read
// (language, category, content, picture), how often it failed, and its last result.
package com.iflytek.ise.source;

import com.iflytek.ise.result.Result;

public class SpeechEvaBean {
    private String language;
    private String category;
    private String content;
    private String picUrl;
    private int errorTimes;
    private Result result;

    public SpeechEvaBean(String language) {
        this.language = language;
    }

    public SpeechEvaBean(String language, String category, String content) {
        this.language = language;
        this.category = category;
        this.content = content;
    }

    public String getLanguage() {
        return language;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getErrorTimes() {
        return errorTimes;
    }

    public void setErrorTimes(int errorTimes) {
        this.errorTimes = errorTimes;
    }

    public void addErrorTimes() {
        errorTimes++;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
