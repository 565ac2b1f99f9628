/*
 * String constants used as keys, grouped by the kind of value meant to go under them. Each
 * constant's value is identical to its own name, so the keys cannot collide as long as the names
 * differ.
 */
package com.britetro.littlebud.lib.cache;

public class CustomExtraKeys {

    public static final String KEY_JSON             = "KEY_JSON";               //JSON对象
    /**
     * The _ADV and _2 variants give a second slot for the same kind of value, so two values of one
     * type can travel together without one overwriting the other.
     */
    public static final String KEY_JSON_ADV         = "KEY_JSON_ADV";           //JSON对象      辅助

    public static final String KEY_SERIALIZABLE_BEAN   = "KEY_SERIALIZABLE_BEAN";    //序列化接口对象
    public static final String KEY_SERIALIZABLE_BEAN_2 = "KEY_SERIALIZABLE_BEAN_2";  //序列化接口对象      辅助

    public static final String KEY_STRING           = "KEY_STRING";             //String对象
    public static final String KEY_STRING_ADV       = "KEY_STRING_ADV";         //String对象          辅助
    /**
     * Both of these hold strings; separate keys let the reader tell an HTML address from a plain
     * URL without inspecting the value.
     */
    public static final String KEY_STRING_HTML      = "KEY_STRING_HTML";        //String html地址对象
    public static final String KEY_STRING_URL       = "KEY_STRING_URL";         //String url地址对象

    public static final String KEY_INTEGER          = "KEY_INTEGER";            //Integer对象         主要
    public static final String KEY_INTEGER_ADV      = "KEY_INTEGER_ADV";        //Integer对象         辅助

    /**
     * KEY_ID and KEY_ID_EXTRA are distinct keys, so a primary and a secondary ID can be stored
     * under one carrier at the same time.
     */
    public static final String KEY_ID               = "KEY_ID";                 //ID
    public static final String KEY_ID_EXTRA         = "KEY_ID_EXTRA";          //额外的ID

    public static final String KEY_LONG             = "KEY_LONG";               //Long对象

    public static final String KEY_BOOLEAN          = "KEY_BOOLEAN";            //Boolean对象
    public static final String KEY_BOOLEAN_ADV      = "KEY_BOOLEAN_ADV";        //Boolean对象         辅助

    public static final String KEY_CHAPTER_ID       = "KEY_CHAPTER_ID";         //章节ID
    public static final String KEY_CAPTURE_PATH     = "KEY_CAPTURE_PATH";       //拍照路径

    public static final String KEY_COURSE_ID        ="KEY_COURSE_ID";           //课程id

    /**
     * These two keys name collections, so whatever stores under them must agree with the reader on
     * the list type used.
     */
    public static final String KEY_MASCOT_PIC_LIST = "KEY_MASCOT_PIC_LIST"; // 表情图片的集合
    public static final String KEY_MASCOT_LIST = "KEY_MASCOT_LIST"; // 表情数据的集合

}
