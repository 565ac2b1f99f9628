/*
 * Static helpers over MMKV's default instance that store and read values by key. The generic get
 * and put choose the typed MMKV call from the runtime class's simple name. The typed getters cast
 * get's result back and supply zero, false or an empty string when no default is given. Byte
 * arrays, Parcelables and string sets have their own methods, because the name dispatch covers
 * only six boxed types. Every call fetches MMKV.defaultMMKV(), so MMKV must be initialised before
 * any method here runs.
 */
package com.britetro.littlebud.lib.cache;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * mmkv工具方法
 */
public class MMKVUtils {

    public static Object get(@NonNull String key, @NonNull Object defaultValue){
        MMKV mmkv = MMKV.defaultMMKV();
        Object value = null;
        // The default's class decides which decode runs, and these boxed types are final, so the
        // simple name is exact. For example get("k", 5) autoboxes to Integer and reads through
        // decodeInt.
        String valueType = defaultValue.getClass().getSimpleName();
        if("String".equals(valueType)){
            value = mmkv.decodeString(key, (String)defaultValue);
        }else if("Integer".equals(valueType)){
            value = mmkv.decodeInt(key, (Integer)defaultValue);
        }else if("Float".equals(valueType)){
            value = mmkv.decodeFloat(key, (Float)defaultValue);
        }else if("Long".equals(valueType)){
            value = mmkv.decodeLong(key, (Long)defaultValue);
        }else if("Double".equals(valueType)){
            value = mmkv.decodeDouble(key, (Double)defaultValue);
        }else if("Boolean".equals(valueType)){
            value = mmkv.decodeBool(key, (Boolean)defaultValue);
        }
        // Stays null when the default's type matches no branch, for example a Short, so the caller
        // gets null rather than the default.
        return value;
    }

    public static boolean put(@NonNull String key, @NonNull Object value){
        boolean result = false;
        MMKV mmkv = MMKV.defaultMMKV();
        // A value of any unlisted type writes nothing and returns false.
        String valueType = value.getClass().getSimpleName();
        if("String".equals(valueType)){
            result = mmkv.encode(key, (String)value);
        }else if("Integer".equals(valueType)){
            result = mmkv.encode(key, (Integer)value);
        }else if("Float".equals(valueType)){
            result = mmkv.encode(key, (Float)value);
        }else if("Long".equals(valueType)){
            result = mmkv.encode(key, (Long)value);
        }else if("Double".equals(valueType)){
            result = mmkv.encode(key, (Double)value);
        }else if("Boolean".equals(valueType)){
            result = mmkv.encode(key, (Boolean)value);
        }
        return result;
    }

    /**
     * 获取字节数组
     * @param key
     * @return
     */
    public static byte[] getBytes(@NonNull String key){
        //默认MMKV对象
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeBytes(key);
    }

    /**
     * 保存字节数组
     * @param key
     * @param value
     * @return
     */
    public static boolean putBytes(@NonNull String key, byte[] value){
        //默认MMKV对象
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.encode(key, value);
    }

    /**
     * 获取Parcelable
     * @param key
     * @param tClass
     * @param <T>
     * @return
     */
    public static <T extends Parcelable> T getParcelable(@NonNull String key, Class<T> tClass){
        //默认MMKV对象
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.decodeParcelable(key, tClass);
    }

    /**
     * 保存Parcelable
     * @param key
     * @param value
     * @return
     */
    public static boolean putParcelable(@NonNull String key, Parcelable value){
        //默认MMKV对象
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.encode(key, value);
    }


    /**
     * 获取StringSet
     * @param key
     * @return
     */
    public static Set<String> getStringSet(@NonNull String key, @Nullable Set<String> defaultValue){
        //默认MMKV对象
        MMKV mmkv = MMKV.defaultMMKV();
        Set<String> value = null;
        // A null default selects the one-argument decode instead of passing null through.
        if(null != defaultValue){
            value = mmkv.decodeStringSet(key, defaultValue);
        }else{
            value = mmkv.decodeStringSet(key);
        }
        return value;
    }

    /**
     * 保存StringSet
     * @param key
     * @param value
     * @return
     */
    public static boolean putStringSet(@NonNull String key, Set<String> value){
        //默认MMKV对象
        MMKV mmkv = MMKV.defaultMMKV();
        return mmkv.encode(key, value);
    }

    /**
     * 移除Key
     * @param key
     */
    public static void removeKey(@NonNull String key){
        //默认MMKV对象
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.removeValueForKey(key);
    }


    /**
     * The default is an empty string, so a missing key reads as "" and never goes through another
     * type's branch.
     */
    public static String getString(@NonNull String key){
        return getString(key, "");
    }
    public static Boolean getBoolean(@NonNull String key){
        return (Boolean) get(key, false);
    }
    public static Integer getInteger(@NonNull String key){
        return (Integer) get(key, 0);
    }
    public static Float getFloat(@NonNull String key){
        // The 0f literal boxes to Float, which selects the Float branch; a plain 0 would box to
        // Integer, read through decodeInt and then fail the cast to Float.
        return (Float) get(key, 0f);
    }
    public static Double getDouble(@NonNull String key){
        return (Double) get(key, 0d);
    }
    public static Long getLong(@NonNull String key){
        // The 0l literal is what routes this through decodeLong; with 0 the result would be an
        // Integer and the cast to Long would throw ClassCastException.
        return (Long) get(key, 0l);
    }

    /**
     * Here the parameter's static type fixes the branch, so the cast always matches what get
     * returns.
     */
    public static String getString(@NonNull String key, @NonNull String defaultValue){
        return (String) get(key, defaultValue);
    }
    public static Boolean getBoolean(@NonNull String key, @NonNull Boolean defaultValue){
        return (Boolean) get(key, defaultValue);
    }
    public static Integer getInteger(@NonNull String key, @NonNull Integer defaultValue){
        return (Integer) get(key, defaultValue);
    }
    public static Float getFloat(@NonNull String key, @NonNull Float defaultValue){
        return (Float) get(key, defaultValue);
    }
    public static Double getDouble(@NonNull String key, @NonNull Double defaultValue){
        return (Double) get(key, defaultValue);
    }
    public static Long getLong(@NonNull String key, @NonNull Long defaultValue){
        return (Long) get(key, defaultValue);
    }

}
