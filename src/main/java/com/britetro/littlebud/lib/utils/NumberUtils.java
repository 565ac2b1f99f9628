/*
 * Formats a nullable Float as a percentage or plain decimal string, with the fraction digits
 * picked by a DECIMAL_* constant; null gives "0%" or "0". Both methods share the same switch and
 * format with Locale.CHINESE. Any other int keeps the Float.toString text, since the source-only
 * Decimal annotation lists no allowed values.
 */
package com.britetro.littlebud.lib.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

/**
 * 数字工具类
 */
public class NumberUtils {

    /**
     * 将比例转换为百分比字符串
     */
    public static String getRatio2Percent(Float ratio, @Decimal int decimal) {
        if (ratio == null) {
            return "0%";
        }

        // Scaling happens before any branch, so 0.125f with DECIMAL_1 becomes 12.5 and then
        // "12.5%".
        ratio = (ratio * 100);
        String percentStr = ratio + "%";
        switch (decimal) {
            case DECIMAL_0:
                // The int cast truncates rather than rounds: 12.99 gives "12%".
                percentStr = String.format(Locale.CHINESE, "%d%s", (int) ratio.floatValue(), "%");
                break;
            case DECIMAL_1:
                percentStr = String.format(Locale.CHINESE, "%.1f%s", ratio, "%");
                break;
            case DECIMAL_2:
                percentStr = String.format(Locale.CHINESE, "%.2f%s", ratio, "%");
                break;
            case DECIMAL_DEFAULT:
                // %f always prints six fraction digits, e.g. "50.000000%".
                percentStr = String.format(Locale.CHINESE, "%f%s", ratio, "%");
                break;
        }
        return percentStr;
    }

    /**
     * 精转 float number 保留 小数位数 返回 String 类型的 数字
     *
     * @param number   数字
     * @param decimals 取小数点后几位
     * @return String 类型的 数字
     */
    public static String getDecimalNumber(Float number, @Decimal int decimals) {
        if (number == null) {
            return "0";
        }
        String numberString = String.valueOf(number);
        switch (decimals) {
            case DECIMAL_0:
                // intValue truncates toward zero, so 2.7f gives "2" and -2.7f gives "-2".
                numberString = String.format(Locale.CHINESE, "%d", number.intValue());
                break;
            case DECIMAL_1:
                numberString = String.format(Locale.CHINESE, "%.1f", number);
                break;
            case DECIMAL_2:
                numberString = String.format(Locale.CHINESE, "%.2f", number);
                break;
            case DECIMAL_DEFAULT:
                numberString = String.format(Locale.CHINESE, "%f", number);
                break;
        }
        return numberString;
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface Decimal {
    }

    public final static int DECIMAL_DEFAULT = -1;
    public final static int DECIMAL_0 = 0;
    public final static int DECIMAL_1 = 1;
    public final static int DECIMAL_2 = 2;
}
