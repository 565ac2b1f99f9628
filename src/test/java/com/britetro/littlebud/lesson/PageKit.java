package com.britetro.littlebud.lesson;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.tbs.utils.X5WebView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Plays the game page's part (its bridge messages) and reads what the app hands to the page. */
public final class PageKit {

    /** Every script the app evaluated in a WebView, in order (the stock shadow keeps only the last). */
    public static final List<String> SCRIPTS = new ArrayList<>();

    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            SCRIPTS.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private PageKit() {
    }

    public static ShadowWebView web(Activity activity) {
        X5WebView x5 = activity.findViewById(R.id.id_x5_web);
        return shadowOf((WebView) x5.getView());
    }

    /** Posts a message as the page would through window.androidWebkit.postMessage. */
    public static void post(Activity activity, String json) {
        send(web(activity).getJavascriptInterface("androidWebkit"), "postMessage", json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls a page-facing method of a bridge without idling the main looper, as a page does from the WebView's own thread. */
    public static void send(Object bridge, String name, String data) {
        try {
            Method method = bridge.getClass().getMethod(name, String.class);
            method.setAccessible(true);
            method.invoke(bridge, data);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Gives the device a microphone that hears a loud tone of the given length, then silence. */
    public static void speak(int millis) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int mLeft = millis * 16;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, mLeft--) {
                    data[offset + i] = (short) (mLeft > 0 ? (i % 2 == 0 ? 4000 : -4000) : 0);
                }
                return size;
            }
        });
    }

    /** The texts shown in the view and all that it holds, each followed by "|". */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static String lastScriptStartingWith(String prefix) {
        for (int i = SCRIPTS.size() - 1; i >= 0; i--) {
            if (SCRIPTS.get(i).startsWith(prefix)) {
                return SCRIPTS.get(i);
            }
        }
        return null;
    }

    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView content = dialog.findViewById(R.id.id_tv_dialog_content);
        return content == null ? null : content.getText().toString();
    }

    public static void clickDialog(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper in small steps, giving worker threads time too, until the condition holds. */
    public static void runUntil(BooleanSupplier condition, long maxMillis) {
        for (long t = 0; t <= maxMillis; t += 100) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met within " + maxMillis + " ms");
        }
    }

}
