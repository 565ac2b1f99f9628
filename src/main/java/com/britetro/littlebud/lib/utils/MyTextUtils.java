/*
 * Checks and masks 11-digit phone numbers that start with 1, and colors every occurrence of a
 * keyword in text.
 */
package com.britetro.littlebud.lib.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Pattern;

/**
 * 文本显示工具
 */
public class MyTextUtils {
    /**
     * Exactly 11 digits with a leading 1; inner spaces, a plus sign or a country code fail to
     * match.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1\\d{10}$");

    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE_NUMBER.matcher(phone.trim()).matches();
    }

    /**
     * 隐藏手机号中间四位，如 138****5678；不是手机号时原样返回
     */
    public static String hidePhoneNumber(String phone) {
        if (!isPhoneNumber(phone)) {
            return phone == null ? "" : phone;
        }
        // The number is trimmed before cutting because the check matched the trimmed form, so "
        // 13800000000 " gives 138****0000.
        phone = phone.trim();
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 手机号后四位；号码不足四位时返回"未绑定"
     */
    public static String getPhoneTail(String phone) {
        // Only the length is checked, not the digits, so any text of four or more characters
        // yields its last four.
        if (TextUtils.isEmpty(phone) || phone.trim().length() < 4) {
            return "未绑定";
        }
        phone = phone.trim();
        return phone.substring(phone.length() - 4);
    }

    /**
     * 将text中所有的key标记为color颜色
     */
    public static CharSequence highlight(String text, String key, int color) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            // Empty input comes back as the plain String, without spans.
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(key);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so overlapping matches are not colored: key
            // "aa" in "aaa" marks only the first two characters.
            start = text.indexOf(key, start + key.length());
        }
        return spannable;
    }
}
