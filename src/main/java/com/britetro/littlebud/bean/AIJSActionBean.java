/*
 * Serializable action for the AI flow, carrying args, content and a type code. isWord and
 * isSentence compare the type with ACTION_WORD and ACTION_SENTENCE and are left out of fastjson
 * output. The two boolean flags are plain state that callers set and read.
 */
package com.britetro.littlebud.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AIJSActionBean implements Serializable {

    public static final int ACTION_WORD = 6001;
    public static final int ACTION_SENTENCE = 6002;
    public static final int ACTION_WAIT = 6003;
    public static final int ACTION_FINISH = 6004;

    private String args = "";
    private String content;
    /**
     * -1 matches none of the ACTION_ codes, so a new bean returns false from both isWord and
     * isSentence until setType is called.
     */
    private int type = -1;
    private boolean hasAnalysis;//是否做过分析
    private boolean errorRetry;//异常重试

    public boolean isErrorRetry() {
        return errorRetry;
    }

    public void setErrorRetry(boolean errorRetry) {
        this.errorRetry = errorRetry;
    }

    @JSONField(serialize = false)
    public boolean isWord(){
        return type == ACTION_WORD;
    }

    @JSONField(serialize = false)
    public boolean isSentence(){
        return type == ACTION_SENTENCE;
    }

    public boolean isHasAnalysis() {
        return hasAnalysis;
    }

    public void setHasAnalysis(boolean hasAnalysis) {
        this.hasAnalysis = hasAnalysis;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
