/*
 * Cold-start tests of the splash screen. Each builds SplashActivity_ from a launcher intent,
 * answers the first-run agreement dialog and follows the intent the splash starts. Helpers run the
 * main looper after each step: click idles after a tap, afterOneSecond moves the clock one second
 * ahead before the onward start is checked, and answerStorageRequest sends a denied permission
 * result back to the splash. Lasting state is read through MMKVUtils: the stored version code and
 * the first-run flag. Tests that reach the hub grant storage first, while the permission test
 * leaves it ungranted to take the denial path.
 */
package com.britetro.littlebud.start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.lib.cache.MMKVUtils;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.britetro.littlebud.ui.SplashActivity_;
import com.britetro.littlebud.ui.UserProtocalActivity_;
import com.britetro.littlebud.ui.v2.V2LearningActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area A: the cold start from the launcher to the home hub, the first-run agreement and the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Both storage permissions; answerStorageRequest passes the names in this order with one
     * result per name.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the controller so a test can drive the lifecycle later, e.g. pause and resume after
     * visiting app settings. The idle runs work posted during setup, such as showing the agreement
     * dialog.
     */
    private ActivityController<SplashActivity_> start() {
        ActivityController<SplashActivity_> controller = Robolectric.buildActivity(SplashActivity_.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private SplashActivity_ launch() {
        return start().get();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void afterOneSecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** The user answers the platform's permission screen that the storage request started. */
    private static void answerStorageRequest(SplashActivity_ splash, boolean mayAskAgain) {
        // The pending start must be the platform's permission request, or the assertion fails
        // before any answer is sent.
        Intent request = shadowOf(splash).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        for (String permission : STORAGE) {
            // Sets the rationale flag for both permissions: true leads to the retry dialog, false
            // to the dialog that sends the user to app settings.
            shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(permission, mayAskAgain);
        }
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Both results are PERMISSION_DENIED, so every call is a refusal; only the rationale flag
        // differs between the two cases.
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void coldStartAcceptsAgreementAndOpensTheHubFromTheServer() {
        shadowOf(app()).grantPermissions(STORAGE);
        SplashActivity_ splash = launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        click(agreement, R.id.id_btn_dialog_confirm);
        afterOneSecond();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(V2LearningActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The version code stored after accepting is 20202, the same number as the suffix of the
        // first-run key checked in the next test.
        assertEquals(20202, MMKVUtils.getInteger("VersionCode", 0).intValue());

        V2LearningActivity_ hub = Robolectric.buildActivity(V2LearningActivity_.class, next).setup().get();
        X5WebView web = hub.findViewById(R.id.id_x5_web);
        String hubUrl = TestSupport.server().baseUrl() + "/game/hub.html";
        // The hub's web view must load the server's /game/hub.html under that server's base URL.
        TestSupport.idleUntil(() -> hubUrl.equals(web.getUrl()));

        // A second start skips the dialog and goes straight on.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A second launch in the same test sees the state stored by the first, so no agreement
        // dialog appears.
        SplashActivity_ again = launch();
        afterOneSecond();
        // The count of shown dialogs stays the same, which proves no new dialog was made.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(V2LearningActivity_.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningTheAgreementClosesTheAppAndAsksAgainNextTime() {
        SplashActivity_ splash = launch();
        // No storage grant is needed, since the cancel tap comes before any permission step.
        click(ShadowDialog.getLatestDialog(), R.id.id_btn_dialog_cancel);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // getBoolean falls back to true when the key is missing, so this holds whether the flag
        // was left unset or stored as true.
        assertTrue(MMKVUtils.getBoolean("KEY_FIRST_RUN_20202", true));
    }

    @Test
    public void agreementLinksOpenTheTextsTheServerHolds() {
        SplashActivity_ splash = launch();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_dialog_content);
        // The two links are taken in text order; the first must open text 1 and the second text 2.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {"小花蕾用户协议", "用户隐私协议"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("KEY_STRING"));
            Activity page = Robolectric.buildActivity(UserProtocalActivity_.class, intent).setup().get();
            TextView title = page.findViewById(R.id.id_tv_custom_toolbar_title);
            TextView text = page.findViewById(R.id.id_tv_protocal_content);
            assertEquals(titles[i], title.getText().toString());
            // The toolbar title is set at once, while the body arrives from the server, so only
            // the body is waited for.
            TestSupport.idleUntil(() -> text.getText().length() > 0);
            // The body itself is passed as the failure message, so a mismatch prints what the
            // server sent.
            assertTrue(text.getText().toString(), text.getText().toString().contains(titles[i]));
        }
    }

    @Test
    public void deniedStorageShowsRetryAndNeverAskSendsToAppSettings() {
        ActivityController<SplashActivity_> controller = start();
        SplashActivity_ splash = controller.get();
        click(ShadowDialog.getLatestDialog(), R.id.id_btn_dialog_confirm);
        // The system answers the storage request with a denial the user may be asked about again.
        answerStorageRequest(splash, true);
        // Denial with a possible later ask shows a retry dialog, and no screen is started even
        // after a second.
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) retry.findViewById(R.id.id_tv_dialog_title)).getText().toString());
        afterOneSecond();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // "Never ask again": the app-settings round trip, then the start goes on once granted there.
        click(retry, R.id.id_btn_dialog_confirm);
        // Confirming the retry asks again; this time the rationale flag is false, as after "never
        // ask again".
        answerStorageRequest(splash, false);
        Dialog never = ShadowDialog.getLatestDialog();
        assertEquals("授权被拒绝", ((TextView) never.findViewById(R.id.id_tv_dialog_title)).getText().toString());
        click(never, R.id.id_btn_dialog_confirm);
        Intent settings = shadowOf(splash).getNextStartedActivity();
        // Confirming opens the app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        shadowOf(app()).grantPermissions(STORAGE);
        // Pausing and resuming stands for the return from settings; with storage now granted, the
        // splash goes on to the hub.
        controller.pause().resume();
        afterOneSecond();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(V2LearningActivity_.class.getName(), next.getComponent().getClassName());
    }
}
