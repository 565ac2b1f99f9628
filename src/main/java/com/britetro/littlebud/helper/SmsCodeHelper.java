/*
 * Runs one shared two-minute countdown after a code request. It posts the remaining seconds on the
 * default EventBus as TimeChangedEvent, with -1 meaning ended. The request time is stored in MMKV,
 * so onResume can rebuild the countdown for the time left or report that it has ended.
 * cleanVCodeTime resets that time. Each startTimer releases the previous timer first, so only one
 * runs at a time.
 */
package com.britetro.littlebud.helper;

import android.os.CountDownTimer;

import com.britetro.littlebud.lib.cache.MMKVUtils;
import com.britetro.littlebud.lib.utils.JLogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 短信验证码管理工具类
 */
public class SmsCodeHelper {

    private static final String TAG = "SmsCodeHelper";

    /**
     * 最后获取验证码的时间
     */
    public static final String KEY_LAST_GET_VCODE_TIME = "KEY_LAST_GET_VCODE_TIME";
    /**
     * 获取验证码的超时时间
     */
    private static final int GET_VCODE_TIMEOUT = 60 * 2 * 1000;

    private CountDownTimer mCountDownTimer;

    private static SmsCodeHelper instance;

    /**
     * 开始计时，这个时候告诉所有需要获取的地方时间是多少，来控制所有的地方
     * @param max 倒计时毫秒数，-1表示重新开始2分钟倒计时；计时多加500毫秒以便能显示到0
     */
    public void startTimer(long max) {
        // 直接显示2分钟的倒计时
        if(max == -1) {
            // -1 selects the full 120000 ms and records the current time as the request time.
            max = GET_VCODE_TIMEOUT;
            // 以最后一次获取验证码的时间作为是否超过2分钟的依据
            MMKVUtils.put(KEY_LAST_GET_VCODE_TIME, System.currentTimeMillis());
        }
        JLogUtil.d(TAG, "startTimer() called with: max = [" + max + "]");
        release();

        // The extra 500 ms lets the last tick arrive near 500 ms left. For a max of 120000, the
        // posted seconds, truncated by integer division, run from 120 down to 0, then onFinish
        // posts -1.
        mCountDownTimer = new CountDownTimer(max + 500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                JLogUtil.d(TAG, "onTick = " + millisUntilFinished);
                // 每秒告诉一次
                EventBus.getDefault().post(
                        new TimeChangedEvent((int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                JLogUtil.d(TAG, "计时结束");
                // 发送-1则代表结束了
                EventBus.getDefault().post(new TimeChangedEvent(-1));
            }
        };
        mCountDownTimer.start();
    }

    public void release() {
        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = null;
    }

    public static SmsCodeHelper getInstance() {
        if(instance == null) {
            synchronized (SmsCodeHelper.class) {
                if(instance == null) {
                    instance = new SmsCodeHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 清除获取验证码的时间并停止计时，之后可调用 {@link #onResume()} 刷新
     */
    public void cleanVCodeTime() {
        // 置0，就是代表已经取消过了，用于重新刷新
        MMKVUtils.put(KEY_LAST_GET_VCODE_TIME, 0L);
        // No -1 event is posted here; the next onResume posts it, because the stored 0 makes
        // pastTime the whole epoch time.
        release();
    }

    public void onResume() {
        long lastVCodeTime = MMKVUtils.getLong(KEY_LAST_GET_VCODE_TIME, 0L);
        long nowTime = System.currentTimeMillis();
        long pastTime = nowTime - lastVCodeTime;
        // Inside the window the remainder is always positive, so it never equals the -1 sentinel.
        // For example, a request 30 s ago restarts the countdown at 90000 ms.
        if(pastTime < GET_VCODE_TIMEOUT) {
            // 还在2分钟内
            startTimer(GET_VCODE_TIMEOUT - pastTime);
        } else {
            // 已超过2分钟，通知结束事件
            EventBus.getDefault().post(new TimeChangedEvent(-1));
        }
    }

    /**
     * This inner class is non-static, so each instance needs an enclosing SmsCodeHelper, which the
     * timer callbacks supply.
     */
    public class TimeChangedEvent {

        private int second;

        public TimeChangedEvent(int second) {
            this.second = second;
        }

        public int getSecond() {
            return second;
        }

        public void setSecond(int second) {
            this.second = second;
        }
    }
}
