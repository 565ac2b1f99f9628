/*
 * Reports a click as a fast repeat when it comes less than 1000 ms after the previous click on the
 * same view, storing the last click time in the view's tag under the view's id.
 */
package com.britetro.littlebud.lib.utils;

import android.view.View;

import java.util.Calendar;

/*防快速点击有效中断*/
public class FastDoubleClickExclude {

    public static boolean isFastDoubleClick(View v) {
        Object objTag = v.getTag(v.getId());
        long lastClickTime = 0;
        if (null != objTag) {
            lastClickTime = (long)objTag;
        }
        long nowCurrentLong = Calendar.getInstance().getTimeInMillis();
        long timeD = nowCurrentLong - lastClickTime;
        //保存最新的时间戳
        v.setTag(v.getId(), nowCurrentLong);

        if (timeD < 1000) {//1秒内的重复点击视为快速点击
            return true;
        }
        return false;
    }

}
