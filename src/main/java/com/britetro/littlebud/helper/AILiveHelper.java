/*
 * Counts elapsed time in timer ticks and writes it to a TextView, and picks local video paths out
 * of an AIVideoBean list by name. startTimer restarts the count from zero on an open-ended timer,
 * so stopTimer or release must end it. getPastTimeMinute reads the shared mPastTime at any moment.
 * The path getters each pass a fixed name to one lookup that falls back to the list's first entry.
 */
package com.britetro.littlebud.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.britetro.littlebud.lib.utils.JDateKit;
import com.fentavel.lib.bean.AIVideoBean;

import java.util.List;

public class AILiveHelper {

    private static final String TAG = "AILiveHelper";

    /**
     * Starts at -1000 because the first tick fires as soon as the timer starts and adds 1000, so
     * the first value shown is 0.
     */
    private long mPastTime = -1000;

    private CountDownTimer mCountDownTimer;

    public AILiveHelper() {}

    public void startTimer(TextView textView) {
        stopTimer();
        mPastTime = -1000;
        // With Long.MAX_VALUE as the length, the countdown ends only through stopTimer. Ticks come
        // every 995 ms, but each adds exactly 1000, so the value counts ticks rather than measured
        // time.
        mCountDownTimer = new CountDownTimer(Long.MAX_VALUE, 995) {
            @Override
            public void onTick(long millisUntilFinished) {
                mPastTime += 1000;
                textView.setText(JDateKit.time2hms(mPastTime));
            }

            @Override
            public void onFinish() {
            }
        };
        mCountDownTimer.start();
    }

    public int getPastTimeMinute() {
        // mPastTime / 1000 is integer division before the float divide. For example, 61000 gives
        // 61 / 60f ≈ 1.02, which rounds up to 2, and the initial -1000 gives 0.
        return (int) Math.ceil(mPastTime / 1000 / 60f);
    }

    public void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public void release() {
        stopTimer();
    }

    public String getBackVideoPath(List<AIVideoBean> aiVideoBeanList) {
        return getUEVideoPathByKey("back", aiVideoBeanList);
    }

    public String getGoodVideoPath(List<AIVideoBean> aiVideoBeanList) {
        return getUEVideoPathByKey("good", aiVideoBeanList);
    }

    public String getGreatVideoPath(List<AIVideoBean> aiVideoBeanList) {
        return getUEVideoPathByKey("great", aiVideoBeanList);
    }

    public String getWonderfulVideoPath(List<AIVideoBean> aiVideoBeanList) {
        return getUEVideoPathByKey("wonderful", aiVideoBeanList);
    }

    public String getPerfectVideoPath(List<AIVideoBean> aiVideoBeanList) {
        return getUEVideoPathByKey("perfect", aiVideoBeanList);
    }

    public String getEcp1VideoPath(List<AIVideoBean> aiVideoBeanList) {
        return getUEVideoPathByKey("ecp1", aiVideoBeanList);
    }

    public String getEcp2VideoPath(List<AIVideoBean> aiVideoBeanList) {
        return getUEVideoPathByKey("ecp2", aiVideoBeanList);
    }

    public String getEcp3VideoPath(List<AIVideoBean> aiVideoBeanList) {
        return getUEVideoPathByKey("ecp3", aiVideoBeanList);
    }

    public String getErr1VideoPath(List<AIVideoBean> aiVideoBeanList) {
        return getUEVideoPathByKey("err1", aiVideoBeanList);
    }

    public String getErr2VideoPath(List<AIVideoBean> aiVideoBeanList) {
        return getUEVideoPathByKey("err2", aiVideoBeanList);
    }

    public String getErr3VideoPath(List<AIVideoBean> aiVideoBeanList) {
        return getUEVideoPathByKey("err3", aiVideoBeanList);
    }

    public String getStandbyVideoPath(List<AIVideoBean> aiVideoBeanList) {
        return getUEVideoPathByKey("standby", aiVideoBeanList);
    }

    /**
     * 根据key获取UE视频本地数据，找不到时返回第一个视频
     * @param key 如：“good”、 “great”
     * @return 视频本地路径
     */
    private String getUEVideoPathByKey(String key, List<AIVideoBean> aiVideoBeanList) {
        // The first element whose name equals key wins; later duplicates are ignored.
        for(AIVideoBean videoBean: aiVideoBeanList) {
            if(key.equals(videoBean.getName())) {
                return videoBean.getLocalFilePath();
            }
        }
        // Fallback when no name matches; an empty list throws IndexOutOfBoundsException here, and
        // a null list fails at the loop.
        return aiVideoBeanList.get(0).getLocalFilePath();
    }
}
