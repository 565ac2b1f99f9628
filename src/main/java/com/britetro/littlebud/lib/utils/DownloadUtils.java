/*
 * Formats download speed and progress as text, rounded half-up to two decimals.
 */
package com.britetro.littlebud.lib.utils;

import java.math.BigDecimal;

public class DownloadUtils {
    public static String parseSpeed(float speedKbSize) {
        // Values below 922 stay in Kb; from 922 up they are divided by 1024, e.g. 1536 gives "1.50
        // Mb/s".
        return speedKbSize < 922.0f ? new BigDecimal(speedKbSize)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toString() + " Kb/s" : new BigDecimal(speedKbSize / 1024f)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toString() + " Mb/s";
    }

    public static String parseProgress(int progress, int maxProgress) {
        // e.g. 3 of 8 gives "37.50%". A maxProgress of 0 gives NaN or Infinity, which BigDecimal
        // rejects with NumberFormatException.
        return new BigDecimal((float) progress / maxProgress * 100f)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toString() + "%";
    }

}
