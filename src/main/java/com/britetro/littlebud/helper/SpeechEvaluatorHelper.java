/*
 * Holds one process-wide SpeechEvaluator that evaluates a user's speech against a text and saves
 * the audio as a wav file. The order of use is getInstance, attach, optionally setExtraKey, then
 * startEvaluating with a SpeechEvaBean. stopEvaluating ends recording so that results reach the
 * EvaluatorListener, and parseResult converts the XML. The language, category, text and extra key
 * fields persist across calls and are applied together by setParams.
 */
package com.britetro.littlebud.helper;

import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.MD5Util;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.ise.result.Result;
import com.iflytek.ise.result.xml.XmlResultParser;
import com.iflytek.ise.source.SpeechEvaBean;

/**
 * 语音评测封装工具<br/>
 * 使用类前必须先调用attach方法<br/>
 */
public class SpeechEvaluatorHelper {

    private static final String TAG = "SpeechEvaluatorHelper";

    private static SpeechEvaluatorHelper instance;
    private static final String WORD_HEAD = "[word]";

    /**
     * Null before attach and after destroy; each method that uses the evaluator checks this and
     * returns early when it is false.
     */
    public boolean isCorrect() {
        return mSpeechEvaluator != null;
    }

    private SpeechEvaluator mSpeechEvaluator;

    private String mLanguage = "en_us";
    private String mCategory = "read_word";
    private String mEvaText = "";

    /**
     * 额外的key，用于区分同一个单词的不同录音文件，只在本地使用
     */
    private String mExtraKey = "";
    public String getExtraKey() {
        return mExtraKey;
    }

    public void setExtraKey(String mExtraKey) {
        this.mExtraKey = mExtraKey;
    }

    /**
     * 获取当前发音的关键字<br/>
     * 如果language为英文，且category为read_word，返回的格式是[word]内容
     */
    public String getEvaText() {
        return mEvaText;
    }

    /**
     * 附加在Activity上才能使用的工具类，可静态调用getInstance
     */
    public SpeechEvaluatorHelper attach(AppCompatActivity activity) {
        // Parameters are applied at once from whatever fields are currently stored; the return
        // value is the static singleton.
        mSpeechEvaluator = SpeechEvaluator.createEvaluator(activity, null);
        setParams();
        return instance;
    }

    /**
     * 设置评测的内容，语言，类型<br/>
     * 如果语言为英文，且category为read_word，格式为[word]加上内容
     */
    public SpeechEvaluatorHelper setEvaBean(SpeechEvaBean bean) {
        mLanguage = bean.getLanguage();
        mCategory = bean.getCategory();
        // 如果是英语单词，加上[word]
        if(mLanguage.equals("en_us") && mCategory.equals("read_word")) {
            // Only the en_us and read_word pair gets the tag. For example, content dog becomes
            // [word]dog, while any other pair passes the content through unchanged.
            mEvaText = WORD_HEAD.concat(bean.getContent());
        } else {
            mEvaText = bean.getContent();
        }
        return instance;
    }

    /**
     * 只设置英语并返回单例，这种方式只有一个英文单词的内容
     */
    public SpeechEvaluatorHelper setEvaEnWord(String enWord) {
        mLanguage = "en_us";
        mCategory = "read_word";
        // 确保带上了[word]，防止出错
        if(enWord.startsWith(WORD_HEAD)) {
            // Already-tagged input is kept as it is, so [word]dog does not gain a second tag.
            mEvaText = enWord;
        } else {
            mEvaText = WORD_HEAD.concat(enWord);
        }
        return instance;
    }

    /**
     * 使用当前的语言、题型和评测内容设置评测参数，内容由 <code> setEvaBean </code> 或 <code> setEvaEnWord </code> 设置
     */
    private void setParams() {
        // Without an evaluator this returns silently, so fields set before attach are applied by a
        // later call.
        if (!isCorrect()) return;

        // 设置语言
        mSpeechEvaluator.setParameter("language", mLanguage);
        // 设置评测题型
        mSpeechEvaluator.setParameter("category", mCategory);

        // 设置编码
        mSpeechEvaluator.setParameter("text_encoding", "utf-8");
        mSpeechEvaluator.setParameter("vad_bos", "20000");// 头部停顿多少毫秒结束
        mSpeechEvaluator.setParameter("vad_eos", "500");// 尾部停顿多少毫秒结束
        mSpeechEvaluator.setParameter("speech_timeout", "-1");// 这个是会话时间，-1不限

        // 评测结果等级
        mSpeechEvaluator.setParameter("result_level", "complete");

        // 评测业务与引擎类型
        mSpeechEvaluator.setParameter("sub", "ise");
        mSpeechEvaluator.setParameter("ent", "en_vip");

        // 录音保存为wav文件
        mSpeechEvaluator.setParameter("audio_format", "wav");
        // Depends on the current mEvaText and mExtraKey; a key changed afterwards has no effect
        // until setParams runs again.
        mSpeechEvaluator.setParameter("ise_audio_path", getRecordFilePath(mEvaText));
    }

    public String getRecordFilePath(String path) {
        if(!TextUtils.isEmpty(path) && path.startsWith(WORD_HEAD)) {
            // Removing the tag makes tagged and untagged forms of a word share one file name.
            path = path.replace(WORD_HEAD, "");
        }
        // The name hashes text plus extra key; for example, dog with key 1 hashes dog1, so that
        // pair always yields the same file under /msc.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/msc/" + MD5Util.getMd5(path + mExtraKey) + ".wav";
        JLogUtil.i(TAG, path + "[" + mExtraKey + "] -->" + filePath);
        return filePath;
    }

    public void destroy() {
        if (mSpeechEvaluator != null) {
            mSpeechEvaluator.destroy();
            // Clearing the field makes later evaluator calls return early until attach runs again.
            mSpeechEvaluator = null;
        }
    }

    public static SpeechEvaluatorHelper getInstance() {
        // Created lazily on the first call, with a second check inside the class lock.
        if(instance == null) {
            synchronized (SpeechEvaluatorHelper.class) {
                if(instance == null) {
                    instance = new SpeechEvaluatorHelper();
                }
            }
        }
        return instance;
    }

    public Result parseResult(String xmlResult) {
        // Returns null for null or empty input and when the parser produces nothing.
        if (TextUtils.isEmpty(xmlResult)) {
            return null;
        }
        XmlResultParser resultParser = new XmlResultParser();
        Result result = resultParser.parse(xmlResult);
        if (null != result) {
            return result;
        } else {
            return null;
        }
    }

    public void cancelEvaluating() {
        if(isCorrect()) mSpeechEvaluator.cancel();
    }

    public void stopEvaluating() {
        // isEvaluating is checked, so a stop with no running session only logs an error.
        if (isCorrect() && mSpeechEvaluator.isEvaluating()) {
            JLogUtil.d(TAG, "1.4 评测已停止，等待结果中...");
            mSpeechEvaluator.stopEvaluating();
        } else {
            JLogUtil.e(TAG, "SpeechEvaluator stopEvaluating failed, is not running");
        }
    }

    /**
     * 开始说话，第二个参数为null，评测参数已在setParams中设置
     * @param evaBean 评测内容
     * @param listener 评测回调监听
     */
    public void startEvaluating(SpeechEvaBean evaBean, EvaluatorListener listener) {
        JLogUtil.d(TAG, "第一步：开始评测");

        // Without an evaluator nothing is scheduled, and the listener is never called.
        if (!isCorrect()) return;

        // 不管之前是否停止了，都先取消之前的评测
        cancelEvaluating();

        // 延迟100毫秒再开始评测
        new Handler().postDelayed(() -> {
            // The task runs on the caller's looper through new Handler(), so a looper thread is
            // required. The check repeats because destroy may happen during the 100 ms wait.
            if (!isCorrect()) return;
            // Content is stored before setParams, so the new language, category and audio path are
            // sent together.
            setEvaBean(evaBean);
            setParams();
            mSpeechEvaluator.startEvaluating(mEvaText, null, listener);
        }, 100);
    }

    /**
     * 开始说话<br/>
     *
     * @param listener 评测回调监听
     */
    @Deprecated
    public void startEvaluating(EvaluatorListener listener) {
        if (!isCorrect()) return;

        // Reapplies the parameters from the last stored text; unlike the bean variant, it neither
        // cancels a running session nor waits.
        setParams();
        mSpeechEvaluator.startEvaluating(mEvaText, null, listener);
    }

}
