/*
 * Shared study-time counter. startTimer resets the total and starts an endless timer that ticks
 * about once a second. pause and resume only flip isRunning, so ticks stop or resume adding 1000
 * each, and stopTimer cancels the timer. getPastTimeMinute reads the total at any point, including
 * after a stop.
 */
package com.britetro.littlebud.helper;

import android.os.CountDownTimer;
import android.util.Log;

/**
 * 学习时间统计
 */
public class LearningHelper {

    private static final String TAG = "LearningHelper";

    private long mPastTime = -1000;

    private CountDownTimer mCountDownTimer;

    private static LearningHelper instance;

    /**
     * Set true only by startTimer and resume; ticks still fire while it is false but add nothing.
     */
    private boolean isRunning = false;

    public static LearningHelper getInstance() {
        if(instance == null) {
            synchronized (LearningHelper.class) {
                if(instance == null) {
                    instance = new LearningHelper();
                }
            }
        }
        return instance;
    }

    public void startTimer() {
        stopTimer();
        // Must come after stopTimer, which clears the flag.
        isRunning = true;

        mPastTime = -1000;
        mCountDownTimer = new CountDownTimer(Long.MAX_VALUE, 999) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(isRunning) {
                    mPastTime += 1000;
                }
            }

            @Override
            public void onFinish() {
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 暂停
     */
    public void pause() {
        Log.d(TAG, "暂停计时，已学习：" + getPastTimeMinute() + "分钟");
        isRunning = false;
    }

    /**
     * 恢复
     */
    public void resume() {
        Log.d(TAG, "恢复计时，已学习：" + getPastTimeMinute() + "分钟");
        isRunning = true;
    }

    public int getPastTimeMinute() {
        // For example, 150000 ms gives 150 / 60f = 2.5, which rounds up to 3 minutes; the initial
        // -1000 gives 0.
        return (int) Math.ceil(mPastTime / 1000 / 60f);
    }

    public void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // mPastTime is kept, so the total stays readable. resume alone does not restart counting,
        // since no timer remains.
        isRunning = false;
    }

    public void release() {
        stopTimer();
    }


}
