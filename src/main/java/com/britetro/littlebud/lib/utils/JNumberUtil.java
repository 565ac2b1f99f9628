/*
 * Narrows the ratio to float and hands it to NumberUtils with its DECIMAL_0 setting.
 */
package com.britetro.littlebud.lib.utils;

/**
 * 数字显示工具
 */
public class JNumberUtil {
    /**
     * 比例转百分比，如 0.35 转为 "35%"
     */
    public static String numToPercent(double num) {
        return NumberUtils.getRatio2Percent((float) num, NumberUtils.DECIMAL_0);
    }
}
