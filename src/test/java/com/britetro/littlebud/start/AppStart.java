/*
 * Runs the app the way a first launch would, as a JUnit test that prints each step with a "[start]
 * " prefix instead of asserting. It grants storage up front, resolves the launcher activity from
 * the package's launch intent and starts it with Robolectric. If a dialog is showing, it prints
 * and confirms it. It then advances the clock one second, builds the activity the splash started
 * and waits until that activity's web view has a URL. A step fails only by throwing, e.g. a
 * NullPointerException when the splash has started nothing and next is null.
 */
package com.britetro.littlebud.start;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.tbs.utils.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (scripts/start.sh): runs the app from its manifest in Robolectric against the API stand-in server,
 * the way a user starts it for the first time, and reports each screen it reaches and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static void report(String line) {
        System.out.println("[start] " + line);
    }

    @Test
    public void start() throws Exception {
        report("API stand-in server at " + TestSupport.server().baseUrl());
        report("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // Granting both storage permissions first keeps the splash from stopping at the permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        report("screen: " + splash.getClass().getSimpleName());
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            report("dialog: " + ((TextView) agreement.findViewById(R.id.id_tv_dialog_content)).getText());
            agreement.findViewById(R.id.id_btn_dialog_confirm).performClick();
            report("tapped: " + ((TextView) agreement.findViewById(R.id.id_btn_dialog_confirm)).getText());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric records started intents without launching them, so the next screen is built
        // by hand from the recorded intent.
        Activity hub = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        report("screen: " + hub.getClass().getSimpleName());
        X5WebView web = hub.findViewById(R.id.id_x5_web);
        TestSupport.idleUntil(() -> web.getUrl() != null);
        report("hub page loaded from the server: " + web.getUrl());
    }
}
