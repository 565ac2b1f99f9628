/*
 * Reads and writes single values in one private SharedPreferences file, using the application
 * context from BaseApplication. setParam and getParam choose the typed editor call or getter from
 * the value's simple class name, covering String, Integer, Boolean, Float and Long. The typed
 * getters cast getParam's result, so the default passed in decides both the lookup and the
 * returned type.
 */
package com.britetro.littlebud.lib.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.britetro.littlebud.lib.ui.BaseApplication;
import com.britetro.littlebud.lib.utils.LogUtil;

/**
 * SharedPreferences相关操作封装工具类
 */
public class SharedPreferencesUtil {

    /**
     * Every method here opens this one file name; renaming it leaves earlier stored values in the
     * old file, where nothing here reads them.
     */
    private static final String FILE_NAME = "SXW_LAUNCHER_V1";

    /**
     * 获得一个SharedPreferences对象
     * @param context
     * @return
     */
    public static SharedPreferences getSharedPreferences(Context context){
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }


    /**
     * 形成缓存key
     * @param prefix
     * @param key
     * @return
     */
    public static String getCustomKey(String prefix, String key){
        // getCustomKey("user", "token") gives "user_token".
        return prefix + "_" + key;
    }

    /**
     * 存储单个key-value
     * @param key
     * @param value
     */
    public static void setParam(String key, Object value) {

        // A null value returns early, so it neither writes nor removes the existing entry for the
        // key.
        if(null == value){
            return;
        }

        try{
            Context context = BaseApplication.getContext();
            // Types outside the five branches, such as Double, match nothing, and apply then
            // commits an edit with no change.
            String type = value.getClass().getSimpleName();
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            if ("String".equals(type)) {
                editor.putString(key, (String) value);
            } else if ("Integer".equals(type)) {
                editor.putInt(key, (Integer) value);
            } else if ("Boolean".equals(type)) {
                editor.putBoolean(key, (Boolean) value);
            } else if ("Float".equals(type)) {
                editor.putFloat(key, (Float) value);
            } else if ("Long".equals(type)) {
                editor.putLong(key, (Long) value);
            }
            // apply updates the in-memory values at once and writes to disk in the background, so
            // the call does not block.
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.e(e);
        }

    }

    /**
     * 获取key对应的value
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object getParam(String key, Object defaultObject) {
        Context context = BaseApplication.getContext();
        // This method has no null check or try block, so a null default throws
        // NullPointerException here; an unlisted type returns null.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            // SharedPreferences throws ClassCastException if the key was stored under a different
            // type than the one the default selects.
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    //=================== 常用数据类型使用 ====================

    /**
     * 获取Boolean值
     * @param key
     * @param defaultObject
     * @return
     */
    public static Boolean getBoolean(String key, Object defaultObject){
        // The default must be a Boolean, otherwise the result of another type fails this cast.
        return (Boolean) getParam(key, defaultObject);
    }

    /**
     * 获取String值
     * @param key
     * @param defaultObject
     * @return
     */
    public static String getString(String key, Object defaultObject){
        return (String) getParam(key, defaultObject);
    }

    /**
     * 获取int值
     * @param key
     * @param defaultObject
     * @return
     */
    public static int getInt(String key, Object defaultObject){
        // The default must be an Integer: a Long default returns a Long that fails the cast, and
        // an unlisted type gives null, which fails when unboxed to int.
        return (Integer) getParam(key, defaultObject);
    }

}
