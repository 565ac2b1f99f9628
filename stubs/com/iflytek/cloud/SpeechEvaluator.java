// Stand-in for the iFlytek MSC SDK's speech evaluator (a cloud service with native code, not served).
// It records through the platform where the permission and a microphone allow (16 kHz mono PCM, with an
// energy voice detector honouring vad_bos, vad_eos and speech_timeout); otherwise it hears nothing
// between start and stop. On stop it writes the WAV named by ise_audio_path (silence of the measured
// length when nothing was recorded) and answers on the main thread: the no-voice error when no frame
// was voiced, else evaluation XML built from the text: each of its sentences and words, scored from how
// long the voice lasted against the length the text needs and how much of each word's stretch was voiced.
package com.iflytek.cloud;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpeechEvaluator {
    private static final String TAG = "SpeechEvaluator";
    private static final int SAMPLE_RATE = 16000;
    /** Samples in one 10 ms frame, the unit of beg_pos and end_pos. */
    private static final int FRAME = SAMPLE_RATE / 100;
    private static final int VOICE_RMS = 600;
    private static final int ERROR_NO_VOICE = 10118;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private Session mSession;

    private SpeechEvaluator(Context context) {
        mContext = context.getApplicationContext();
    }

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        SpeechEvaluator evaluator = new SpeechEvaluator(context);
        if (listener != null) {
            listener.onInit(0);
        }
        return evaluator;
    }

    public boolean setParameter(String key, String value) {
        mParams.put(key, value);
        return true;
    }

    /** The parameters set before this call apply; params (key=value pairs) is not read. */
    public void startEvaluating(String text, String params, EvaluatorListener listener) {
        cancel();
        mSession = new Session(text, listener, new HashMap<>(mParams));
        mSession.start();
    }

    public boolean isEvaluating() {
        return mSession != null && mSession.recording;
    }

    public void stopEvaluating() {
        if (mSession != null) {
            mSession.stop();
        }
    }

    public void cancel() {
        if (mSession != null) {
            mSession.cancelled = true;
            mSession.stop();
            mSession = null;
        }
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private final class Session implements Runnable {
        final String text;
        final EvaluatorListener listener;
        final Map<String, String> params;
        final long startTime = SystemClock.elapsedRealtime();
        final Runnable autoStop = this::stop;
        volatile boolean recording = true;
        volatile boolean cancelled;
        AudioRecord record;

        Session(String text, EvaluatorListener listener, Map<String, String> params) {
            this.text = text;
            this.listener = listener;
            this.params = params;
        }

        void start() {
            record = openRecorder();
            post(listener::onBeginOfSpeech);
            if (record != null) {
                new Thread(this, TAG).start();
            } else {
                int timeout = intParam("speech_timeout", -1);
                int vadBos = intParam("vad_bos", 5000);
                mMainHandler.postDelayed(autoStop, timeout > 0 ? Math.min(timeout, vadBos) : vadBos);
            }
        }

        /** Ends the recording; the recording thread, or else the main thread, then delivers. */
        void stop() {
            if (!recording) {
                return;
            }
            recording = false;
            mMainHandler.removeCallbacks(autoStop);
            if (record == null) {
                long durationMs = SystemClock.elapsedRealtime() - startTime;
                post(() -> finish(null, null, durationMs));
            }
        }

        @Override
        public void run() {
            int vadBos = intParam("vad_bos", 5000);
            int vadEos = intParam("vad_eos", 1800);
            int timeout = intParam("speech_timeout", -1);
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            List<Integer> frames = new ArrayList<>();
            short[] buffer = new short[FRAME * 10];
            long lastVoiceMs = -1;
            try {
                record.startRecording();
                while (recording) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n <= 0) {
                        break;
                    }
                    byte[] bytes = new byte[n * 2];
                    for (int i = 0; i < n; i++) {
                        bytes[2 * i] = (byte) buffer[i];
                        bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                    }
                    pcm.write(bytes, 0, bytes.length);
                    int loudest = 0;
                    for (int f = 0; f + FRAME <= n; f += FRAME) {
                        long sum = 0;
                        for (int i = f; i < f + FRAME; i++) {
                            sum += buffer[i] * buffer[i];
                        }
                        int rms = (int) Math.sqrt(sum / (double) FRAME);
                        frames.add(rms);
                        loudest = Math.max(loudest, rms);
                        if (rms >= VOICE_RMS) {
                            lastVoiceMs = frames.size() * 10L;
                        }
                    }
                    int volume = Math.min(30, loudest * 30 / 8000);
                    post(() -> listener.onVolumeChanged(volume, bytes));
                    long ms = frames.size() * 10L;
                    if ((lastVoiceMs < 0 ? ms >= vadBos : ms - lastVoiceMs >= vadEos) || (timeout > 0 && ms >= timeout)) {
                        recording = false;
                    }
                }
                record.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "recording failed", e);
            }
            record.release();
            recording = false;
            long durationMs = frames.size() * 10L;
            post(() -> finish(pcm.toByteArray(), frames, durationMs));
        }

        /** frames holds the loudness of each 10 ms of the recording, or is null when none was made. */
        void finish(byte[] audio, List<Integer> frames, long durationMs) {
            if (cancelled || mSession != this) {
                return;
            }
            listener.onEndOfSpeech();
            String path = params.get("ise_audio_path");
            if (!TextUtils.isEmpty(path)) {
                writeWav(path, audio != null ? audio : new byte[(int) (durationMs * SAMPLE_RATE / 1000) * 2]);
            }
            boolean[] voiced = new boolean[(int) (durationMs / 10)];
            int beg = -1;
            int end = 0;
            for (int i = 0; i < voiced.length; i++) {
                voiced[i] = frames != null && frames.get(i) >= VOICE_RMS;
                if (voiced[i]) {
                    beg = beg < 0 ? i : beg;
                    end = i + 1;
                }
            }
            if (cancelled) {
                return;
            }
            if (beg < 0) {
                listener.onError(new SpeechError(ERROR_NO_VOICE, "没有检测到声音"));
                return;
            }
            listener.onResult(new EvaluatorResult(buildResult(voiced, beg, end)), true);
        }

        /**
         * Scores here come only from when and how long a voice was heard, never from what was
         * said, so any steady sound of about the right length scores near the top. The iFlytek
         * service instead scores the pronunciation of the recorded speech against the text.
         */
        private String buildResult(boolean[] voiced, int beg, int end) {
            boolean english = !"zh_cn".equals(params.get("language"));
            String category = params.containsKey("category") ? params.get("category") : "read_sentence";
            boolean sentences = category.equals("read_sentence") || category.equals("read_chapter");
            String plain = text == null ? "" : text.replaceAll("\\[\\w+\\]", "").trim();

            List<String> sentenceTexts = new ArrayList<>();
            List<List<String>> sentenceWords = new ArrayList<>();
            for (String part : plain.split(sentences ? "[.!?;。！？；\\n]+" : "\\n+")) {
                List<String> words = new ArrayList<>();
                if (english) {
                    for (String w : part.split("[^A-Za-z0-9']+")) {
                        if (!w.isEmpty()) words.add(w);
                    }
                } else if (sentences) {
                    for (char c : part.toCharArray()) {
                        if (Character.isLetterOrDigit(c)) words.add(String.valueOf(c));
                    }
                } else {
                    for (String w : part.trim().split("\\s+")) {
                        if (!w.isEmpty()) words.add(w);
                    }
                }
                if (!words.isEmpty()) {
                    sentenceTexts.add(part.trim());
                    sentenceWords.add(words);
                }
            }

            // The time each word needs, and the share of the voiced span it gets.
            float expectedMs = 0;
            List<Float> need = new ArrayList<>();
            for (List<String> words : sentenceWords) {
                for (String w : words) {
                    float ms = english ? 280f * Math.max(1, w.toLowerCase(Locale.US).split("[aeiouy]+", -1).length - 1) : 300f * w.length();
                    need.add(ms);
                    expectedMs += ms;
                }
            }
            // Best when the voice lasts about as long as the text needs plus a short start; falls
            // off with the log of the ratio on either side.
            float spanMs = (end - beg) * 10f;
            double ratio = Math.log(spanMs / (expectedMs + 800));
            float timeFactor = spanMs > 0 ? (float) Math.exp(-ratio * ratio / 1.28) : 0f;
            // is_rejected turns true here only when the voice lasts longer than six times the
            // text's needed length plus 3 s (for example, over 4680 ms when 280 ms is needed). The
            // iFlytek service sets it from what was said, for a reading that is garbled or off the
            // text.
            boolean rejected = spanMs > expectedMs * 6 + 3000;
            float scale = english ? 5f : 100f;

            float[][] wordScores = new float[sentenceWords.size()][];
            int[][] wordPos = new int[sentenceWords.size()][];
            float total = 0;
            float done = 0;
            int k = 0;
            for (int s = 0; s < sentenceWords.size(); s++) {
                int count = sentenceWords.get(s).size();
                wordScores[s] = new float[count];
                wordPos[s] = new int[count + 1];
                for (int w = 0; w < count; w++, k++) {
                    int from = beg + Math.round((end - beg) * done / expectedMs);
                    done += need.get(k);
                    int to = beg + Math.round((end - beg) * done / expectedMs);
                    int hit = 0;
                    for (int i = from; i < to; i++) {
                        if (voiced[i]) hit++;
                    }
                    float share = to > from ? hit / (float) (to - from) : 0f;
                    wordScores[s][w] = scale * timeFactor * Math.min(1f, share * 1.25f);
                    wordPos[s][w] = from;
                    wordPos[s][w + 1] = to;
                    total += wordScores[s][w] * need.get(k);
                }
            }
            total = expectedMs > 0 ? total / expectedMs : 0;

            try {
                StringWriter out = new StringWriter();
                XmlSerializer xml = Xml.newSerializer();
                xml.setOutput(out);
                xml.startDocument("utf-8", null);
                xml.startTag(null, "xml_result");
                xml.startTag(null, category).attribute(null, "lan", english ? "en" : "cn").attribute(null, "type", "study");
                xml.startTag(null, "rec_paper");
                xml.startTag(null, category)
                        .attribute(null, "beg_pos", String.valueOf(beg))
                        .attribute(null, "content", plain)
                        .attribute(null, "end_pos", String.valueOf(end))
                        .attribute(null, "except_info", "0")
                        .attribute(null, "is_rejected", String.valueOf(rejected))
                        .attribute(null, "total_score", score(total));
                k = 0;
                for (int s = 0; s < sentenceWords.size(); s++) {
                    List<String> words = sentenceWords.get(s);
                    float sum = 0;
                    float weight = 0;
                    for (int w = 0; w < words.size(); w++) {
                        sum += wordScores[s][w] * need.get(k + w);
                        weight += need.get(k + w);
                    }
                    xml.startTag(null, "sentence")
                            .attribute(null, "beg_pos", String.valueOf(wordPos[s][0]))
                            .attribute(null, "content", sentenceTexts.get(s))
                            .attribute(null, "end_pos", String.valueOf(wordPos[s][words.size()]))
                            .attribute(null, "index", String.valueOf(s))
                            .attribute(null, "total_score", score(sum / weight));
                    for (int w = 0; w < words.size(); w++, k++) {
                        xml.startTag(null, "word")
                                .attribute(null, "beg_pos", String.valueOf(wordPos[s][w]))
                                .attribute(null, "content", words.get(w))
                                .attribute(null, "end_pos", String.valueOf(wordPos[s][w + 1]))
                                .attribute(null, "global_index", String.valueOf(k))
                                .attribute(null, "index", String.valueOf(w))
                                .attribute(null, "total_score", score(wordScores[s][w]))
                                .endTag(null, "word");
                    }
                    xml.endTag(null, "sentence");
                }
                xml.endTag(null, category);
                xml.endTag(null, "rec_paper");
                xml.endTag(null, category);
                xml.endTag(null, "xml_result");
                xml.endDocument();
                return out.toString();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private int intParam(String key, int defaultValue) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        private void post(Runnable callback) {
            mMainHandler.post(() -> {
                if (!cancelled) {
                    callback.run();
                }
            });
        }
    }

    private AudioRecord openRecorder() {
        if (mContext.checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED
                || !mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
            return null;
        }
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (size <= 0) {
            return null;
        }
        try {
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(size, FRAME * 40));
            if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                return record;
            }
            record.release();
        } catch (RuntimeException e) {
            Log.w(TAG, "no recorder", e);
        }
        return null;
    }

    private static String score(float value) {
        return String.format(Locale.US, "%.6f", value);
    }

    private static void writeWav(String path, byte[] pcm) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(pcm.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + path, e);
        }
    }
}
