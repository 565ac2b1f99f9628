/*
 * Holds one entry of a test main menu: an integer id, a display name and a color. The ID_
 * constants name the entries. Ids 0 to 24 are consecutive, but ID_WEBVIEW sits apart at 1000, so
 * code that maps ids to screens cannot treat the ids as one dense range.
 */
package com.britetro.littlebud.test;

import com.britetro.littlebud.lib.mvp.BaseBean;
import com.britetro.littlebud.lib.utils.JColors;

/**
 * @Description 主菜单
 */
public class MainMenuBean extends BaseBean {

    public static final int ID_LOGIN = 0;
    public static final int ID_INDEX = 1;
    public static final int ID_PROFILE = 2;
    public static final int ID_INBOX = 3;
    public static final int ID_INBOX_DETAIL = 4;
    public static final int ID_COURSE_LIST = 5;
    public static final int ID_COURSE_DETAIL = 6;
    public static final int ID_CHAPTER_LIST = 7;
    public static final int ID_COURSE_LEARNING = 8;
    public static final int ID_LIVE = 9;
    public static final int ID_SETTINGS = 10;
    public static final int ID_VIDEO_PLAYER = 11;
    public static final int ID_AUDIO_PLAYER = 12;
    public static final int ID_JS_BRIDGE = 13;
    public static final int ID_SPEECH_EVALUATOR = 14;
    public static final int ID_AR_SHOW = 15;
    public static final int ID_CAMERA = 16;
    public static final int ID_CAMERA_1 = 17;
    public static final int ID_CAMERA_2 = 18;
    public static final int ID_AR_CAMERA = 19;
    public static final int ID_AR_RECORD = 20;
    public static final int ID_REPORT = 21;
    public static final int ID_OSS_UPLOAD = 22;
    public static final int ID_WX_LOGIN = 23;
    public static final int ID_WX_SHARE = 24;
    public static final int ID_WEBVIEW = 1000;

    /**
     * The id is not checked against the ID_ constants; any int is accepted.
     */
    private int id;
    private String name;
    private int color;

    /**
     * Leaves id at 0, which equals ID_LOGIN, with name null and color 0 until the setters run.
     */
    public MainMenuBean() {

    }

    /**
     * Uses JColors.gray when no color is given.
     */
    public MainMenuBean(int id, String name) {
        this.id = id;
        this.name = name;
        this.color = JColors.gray;
    }

    /**
     * The color is stored as given, with no range check.
     */
    public MainMenuBean(int id, String name, int color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
