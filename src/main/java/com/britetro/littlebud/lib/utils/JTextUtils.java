/*
 * Checks whether text is a JSON object with a cheap leading-brace test first, then a full fastjson
 * parse.
 */
package com.britetro.littlebud.lib.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 文本工具类
 */
public class JTextUtils {
    /**
     * 是否为JSON对象格式的文本，例如 {"a":1}；数组与普通文本均返回false
     */
    public static boolean isJsonObject(String text) {
        if (TextUtils.isEmpty(text) || !text.trim().startsWith("{")) {
            return false;
        }
        try {
            return JSON.parse(text) instanceof JSONObject;
        } catch (Exception e) {
            // Any parse exception, such as a missing closing brace, means false.
            return false;
        }
    }
}
