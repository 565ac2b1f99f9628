/*
 * Message decoded from page script that names an action by its integer type and carries content,
 * URLs, data, an index string, a repeat count and a score. The TYPE_ constants fall into actions
 * with a UI response and actions without one, and the is* helpers compare type with four of them
 * while staying out of fastjson output. getContent cleans the text for display, getRealContent
 * returns it as stored, and getUrl prefers the picture URL.
 */
package com.britetro.littlebud.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Locale;

public class JSActionBean implements Serializable {

    public static final int TYPE_WORD = 1;
    public static final int TYPE_SENTENCE = 2;

    // ++++++交互UI返回
    public static final int TYPE_JUMP_PAY = 40;
    public static final int TYPE_TRANS_LIVE_ID = 32;
    public static final int TYPE_TRANS_CHAPTER_ID = 31;
    public static final int TYPE_GET_TOKEN_CHAPTER_ID = 30;//点击内容module获取Token
    public static final int TYPE_GET_TOKEN_COURSE_ID = 20;//点击“选择内容”获取Token

    public static final int TYPE_AR_SHOW = 200;
    public static final int TYPE_PLAY_AUDIO = 201;
    public static final int TYPE_STOP_AUDIO = 202;

    public static final int TYPE_JUMP_REPORT_LIST = 50;//打开学习报告列表

    // ++++++无界面返回
    public static final int TYPE_WORD_WITHOUT_UI = 301;//无界面单词评测
    public static final int TYPE_SENTENCE_WITHOUT_UI = 302;//无界面句子评测
    public static final int TYPE_FORCE_STOP_EVALUATE = 303;//强制停止评测
    public static final int TYPE_UPLOAD_AUDIO_FILE = 304;//上传音频文件
    public static final int TYPE_FORCE_EXIT = 305;//强制退出app


    public static final int TYPE_MAIN_SCENE = 411;

    private int type;
    private String content;
    private String url;
    private String pic_url;
    private String data;
    private String index;

    private int times;
    private int score;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRealContent() {
        return content;
    }

    public String getContent() {
        // Null or empty content returns the literal "Unknown" and leaves the field unchanged.
        if(TextUtils.isEmpty(content)){
            return "Unknown";
        }
        if(content.startsWith("http")){
            return content;
        }
        // Only hyphenated text is rewritten: hyphens become spaces and the first character is
        // upper-cased, so "good-morning" becomes "Good morning". The result is written back into
        // the field, so later getContent and getRealContent calls see the rewritten text.
        if(content.contains("-")){
            content = content.replaceAll("-", " ");
            String first = content.substring(0,1);
            String last = content.substring(1);

            content = first.toUpperCase(Locale.CHINA).concat(last);
        }
        // Trimming applies only to the returned value: "-apple" is stored as " apple" and returned
        // as "apple".
        return content.trim();
    }

    public String getUrl() {
        // pic_url is returned whenever it is non-empty; otherwise url is returned, and it may be
        // null.
        if (!TextUtils.isEmpty(pic_url)) {
            return pic_url;
        }
        return url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @JSONField(serialize = false)
    public boolean isWord(){
        return type == TYPE_WORD;
    }

    @JSONField(serialize = false)
    public boolean isSentence(){
        return type == TYPE_SENTENCE;
    }

    @JSONField(serialize = false)
    public boolean isWordWithoutUI(){
        return type == TYPE_WORD_WITHOUT_UI;
    }

    @JSONField(serialize = false)
    public boolean isSentenceWithoutUI(){
        return type == TYPE_SENTENCE_WITHOUT_UI;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
