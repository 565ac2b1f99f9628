/*
 * Defines integer codes for the learning flow's steps, predicates that test a code against one
 * step, and a logger that prints a step's name. The codes run 0 to 5 and double as indexes into
 * sStepNames, so a new step needs both a constant and a name at the matching position.
 */
package com.britetro.littlebud.provider;

import com.britetro.littlebud.lib.utils.JLogUtil;

public class LearningStep {
    public static final String TAG = "LearningActivity/D";
    public static final int STEP_LOADING = 0;
    public static final int STEP_GAMING = 1;
    public static final int STEP_SPEECHING = 2;
    public static final int STEP_PLAYING_AUDIO = 3;
    public static final int STEP_SPEECH_RESULT = 4;
    public static final int STEP_AR_SHOW_TIPS = 5;

    public static boolean isPlayingAudio(int step) {
        return step == STEP_PLAYING_AUDIO;
    }

    public static boolean isSpeechResult(int step) {
        return step == STEP_SPEECH_RESULT;
    }

    public static boolean isSpeeching(int step) {
        return step == STEP_SPEECHING;
    }

    // 按步骤值索引的步骤名称，仅用于日志
    private static final String[] sStepNames = new String[]{
            "STEP_LOADING"
            , "STEP_GAMING"
            , "STEP_SPEECHING"
            , "STEP_PLAYING_AUDIO"
            , "STEP_SPEECH_RESULT"
            , "STEP_AR_SHOW_TIPS"
    };

    /**
     * Only codes 0 to 5 are valid; any other value indexes outside sStepNames and throws.
     */
    public static void log(int step) {
        JLogUtil.w(TAG, "@@@步骤变化，切换至 --> " + sStepNames[step]);
    }
}
