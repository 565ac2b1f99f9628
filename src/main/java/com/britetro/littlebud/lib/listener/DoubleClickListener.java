/*
 * Counts two clicks no more than 300 ms apart as a double click. mLastClickTime holds the first
 * click. Resetting it to 0 after a double click makes a third quick click start a new pair instead
 * of firing again.
 */
package com.britetro.littlebud.lib.listener;

import android.view.View;

/**
 * 双击监听：两次点击间隔不超过DOUBLE_CLICK_TIME时回调onDoubleClick
 */
public abstract class DoubleClickListener implements View.OnClickListener {
    private static final long DOUBLE_CLICK_TIME = 300;
    private long mLastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime <= DOUBLE_CLICK_TIME) {
            mLastClickTime = 0;
            onDoubleClick(v);
        } else {
            mLastClickTime = now;
        }
    }

    public abstract void onDoubleClick(View v);
}
