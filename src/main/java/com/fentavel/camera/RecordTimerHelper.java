/*
 * Runs one recording countdown that blinks a dot and, every five ticks, posts a ChangeGifEvent
 * with a rising position so that listeners can switch pictures in step with the recording.
 */
package com.fentavel.camera;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import com.britetro.littlebud.lib.utils.JLogUtil;
import com.fentavel.camera.event.ChangeGifEvent;

import org.greenrobot.eventbus.EventBus;

public class RecordTimerHelper {
    private static final String TAG = "RecordTimerHelper";

    /**
     * Milliseconds per word. The timer total is wordCount × 5000 + 500 and ticks come every 1000
     * ms, so 3 words give 15500 ms, roughly 15 ticks, with events near ticks 5, 10 and 15.
     */
    private static final int WORD_INTERVAL = 5000;

    private int tickCount = 0;
    private int mWordCount = 0;


    public RecordTimerHelper(int wordCount) {
        this.mWordCount = wordCount;
    }


    private int mPosition = 0;

    public void onRecord(final Context context, final View recDot) {
        new CountDownTimer(mWordCount * WORD_INTERVAL + 500, WORD_INTERVAL / 5) {
            public void onTick(long l) {
                JLogUtil.d(TAG, "onTick --> l = " + l);
                tickCount++;
                JLogUtil.d(TAG, "onTick --> tickCount = " + tickCount);
                // Odd ticks show the dot and even ticks hide it, which makes a one-second blink.
                recDot.setVisibility(tickCount % 2 == 1 ? View.VISIBLE : View.INVISIBLE);
                if (tickCount % 5 == 0) {
                    mPosition++;
                    EventBus.getDefault().post(new ChangeGifEvent(mPosition));
                }
            }

            public void onFinish() {
                // tickCount resets for the next run, while mPosition keeps counting up.
                tickCount = 0;
                recDot.setVisibility(View.VISIBLE);
                Toast.makeText(context, "结束了", Toast.LENGTH_SHORT).show();
            }
        }.start();
    }
}
