// Stand-in for the speech-evaluation result model kept beside the iFlytek SDK (no library serves it):
// one evaluation as read by XmlResultParser, with the scores the screens show.
package com.iflytek.ise.result;

import com.britetro.littlebud.R;

import java.util.ArrayList;

public class Result {
    /** "en" or "cn", from the result's lan attribute. */
    public String language;
    /** read_word, read_sentence, read_syllable ... */
    public String category;
    public String content;
    /** 0–5 for English, 0–100 for Chinese, as the evaluator writes it. */
    public float total_score;
    public boolean is_rejected;
    public int except_info;
    /** Start and end of the voice, in 10 ms frames. */
    public int beg_pos;
    public int end_pos;
    public ArrayList<Sentence> sentences = new ArrayList<>();

    /** total_score on a 0–100 scale. */
    public int getRealRealScore() {
        float score = "cn".equals(language) ? total_score : total_score * 20;
        return Math.max(0, Math.min(100, Math.round(score)));
    }

    /** The score a child gets: a rejected (garbled) reading scores 0. */
    public int getRealScore() {
        return is_rejected ? 0 : getRealRealScore();
    }

    public String getEvaLevel() {
        int score = getRealScore();
        if (score >= 86) return "perfect";
        if (score >= 70) return "wonderful";
        if (score >= 60) return "great";
        return score > 0 ? "good" : "none";
    }

    public int getLevelAudio() {
        int score = getRealScore();
        if (score >= 86) return R.raw.audio_ai_g4;
        if (score >= 70) return R.raw.audio_ai_g3;
        if (score >= 60) return R.raw.audio_ai_g2;
        return R.raw.audio_ai_g1;
    }

    public static class Sentence {
        public String content;
        public float total_score;
        public int beg_pos;
        public int end_pos;
        public ArrayList<Word> words = new ArrayList<>();
    }

    public static class Word {
        public String content;
        public float total_score;
        public int beg_pos;
        public int end_pos;
    }
}
