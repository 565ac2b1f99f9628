/*
 * Pages a ViewPager forward automatically, one page three seconds after each idle moment. The
 * Handler holds at most one pending Runnable, since startAutoPage removes it before reposting. The
 * Runnable does not repost itself: the next step comes only when the caller reports the pager
 * settling through setScrollState, or calls onResume.
 */
package com.britetro.littlebud.lib.helper;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;

public class AutoPagerHelper {

    private final static String TAG = "AutoPagerHelper";

    private Handler mHandler;
    private Runnable mRunnable;
    private ViewPager viewPager;

    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public AutoPagerHelper(ViewPager viewPager) {
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run() called scrollState = " + scrollState);
                if (AutoPagerHelper.this.viewPager == null) return;
                // A drag or settle in progress skips this step, and nothing is rescheduled until
                // idle is reported again.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    AutoPagerHelper.this.viewPager.setCurrentItem(AutoPagerHelper.this.viewPager.getCurrentItem() + 1, true);
                }
            }
        };
        this.viewPager = viewPager;
    }

    public void setScrollState(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE)
            startAutoPage();
    }

    public void startAutoPage() {
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 3000);
    }

    public void stop() {
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnable);
    }

    public void onPause() {
        stop();
    }

    public void onResume() {
        // Forced to idle so a stale non-idle state from before the pause cannot block the first
        // step.
        scrollState = ViewPager.SCROLL_STATE_IDLE;
        startAutoPage();
    }

    public void bindViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
