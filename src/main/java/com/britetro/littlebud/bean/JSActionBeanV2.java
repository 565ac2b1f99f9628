/*
 * Second form of the script action message, with a wider set of type codes: navigation jumps in
 * the 3000s, most actions without UI in the 1000s, audio playback in the 2000s, and some values
 * shared with JSActionBean. Besides content and URLs it carries a return URL, report, live and
 * course ids, a cycle flag and a version. getContent cleans text the same way as JSActionBean, but
 * getUrl returns url alone, with no picture fallback.
 */
package com.britetro.littlebud.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Locale;

public class JSActionBeanV2 implements Serializable {

    // ++++++交互UI返回
    public static final int TYPE_JUMP_PAY = 3003;
    public static final int TYPE_JUMP_COURSE_CENTER = 3001;
    public static final int TYPE_JUMP_COLLECTION = 3002;
    public static final int TYPE_JUMP_EDIT_USER_INFO = 3004;
    public static final int TYPE_JUMP_REPORT = 3005;
    public static final int TYPE_JUMP_AI_LIVE = 3006;
    public static final int TYPE_JUMP_PROFILE = 3000;
    public static final int TYPE_JUMP_COURSE_DESC = 3007;
    public static final int TYPE_FINISH_ACTIVITY = 3008;
    public static final int TYPE_TRANS_LIVE_ID = 32;
    public static final int TYPE_TRANS_CHAPTER_ID = 31;
    public static final int TYPE_GET_TOKEN_CHAPTER_ID = 30;//点击内容module获取Token

    //-------------------------------------------
    public static final int TYPE_GET_TOKEN_COURSE_ID = 1000;//点击“选择内容”获取Token
    //-------------------------------------------

    public static final int TYPE_AR_SHOW = 200;

    /**
     * Playback codes are 2000 and 2001 here but 201 and 202 in JSActionBean.
     */
    public static final int TYPE_PLAY_AUDIO = 2000;//播放语音2000+
    public static final int TYPE_STOP_AUDIO = 2001;//结束播放语音

    public static final int TYPE_JUMP_REPORT_LIST = 50;//打开学习报告列表

    // ++++++无界面返回
    public static final int TYPE_WORD_WITHOUT_UI = 1001;//无界面单词评测
    public static final int TYPE_SENTENCE_WITHOUT_UI = 1002;//无界面句子评测
    public static final int TYPE_FORCE_STOP_EVALUATE = 1003;//强制停止评测
    public static final int TYPE_UPLOAD_AUDIO_FILE = 1004;//上传音频文件
    public static final int TYPE_FORWARD_URL = 1005;//转发url
    public static final int TYPE_FORWARD_URL_BLANK = 1006;//转发url(blank)
    public static final int TYPE_HIDE_GAME_LOADING = 1007;//隐藏游戏加载
    /**
     * 305 is the same as JSActionBean's value, while the other actions without UI moved to 1001
     * through 1007.
     */
    public static final int TYPE_FORCE_EXIT = 305;//强制退出app


    public static final int TYPE_MAIN_SCENE = 411;

    private int type;
    private String content;
    private String url;
    private String returnUrl;
    private String pic_url;
    private String data;
    private String index;

    private boolean cycle;//循环状态

    private int times;
    private int score;
    private int reportId;
    private int liveId;
    private int courseId;
    /**
     * Set to 0 explicitly, the same as the int default; a message without a version field keeps 0.
     */
    private int version = 0;//默认版本为0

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
        // Null or empty content returns "Unknown"; content starting with http is returned as is,
        // without trimming.
        if (TextUtils.isEmpty(content)) {
            return "Unknown";
        }
        if (content.startsWith("http")) {
            return content;
        }
        // Hyphenated text is rewritten in the field, so "ice-cream" becomes "Ice cream", and later
        // calls return that stored form.
        if (content.contains("-")) {
            content = content.replaceAll("-", " ");
            String first = content.substring(0, 1);
            String last = content.substring(1);

            content = first.toUpperCase(Locale.CHINA).concat(last);
        }
        return content.trim();
    }

    public String getUrl() {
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

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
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
    public boolean isWordWithoutUI() {
        return type == TYPE_WORD_WITHOUT_UI;
    }

    @JSONField(serialize = false)
    public boolean isSentenceWithoutUI() {
        return type == TYPE_SENTENCE_WITHOUT_UI;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public boolean isCycle() {
        return cycle;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
