/*
 * Tests the in-app update flow against the test ApiServer from TestSupport. Each test publishes a
 * release on the server, then triggers a check either by clicking the version label of the login
 * screen started in setUp or by waiting for the hub's own delayed check, and inspects the dialog,
 * the KEY_IS_LATEST_VERSION preference, notifications and started activities. tearDown republishes
 * the seeded app_version before destroying the screen, so later tests see the seeded release
 * again. CheckUpdateUtil is a singleton, so a declined offer carries over to later checks in the
 * same run.
 */
package com.britetro.littlebud.message;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.lib.cache.SharedPreferencesUtil;
import com.britetro.littlebud.lib.update.CheckUpdateUtil;
import com.britetro.littlebud.ui.v2.V2LearningActivity_;
import com.britetro.littlebud.ui.v2.V2LoginRegActivity_;
import com.fentavel.lib.notify.NotificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Obtained from TestSupport and shared with other test classes, which is why every release
     * published here is undone in tearDown.
     */
    private ApiServer mServer;
    private ActivityController<V2LoginRegActivity_> mController;

    @Before
    public void setUp() {
        mServer = TestSupport.server();
        mController = Robolectric.buildActivity(V2LoginRegActivity_.class).setup();
        TestSupport.idleUntil(() -> true);
    }

    @After
    public void tearDown() {
        // The seeded release: version, instructions and force flag, passed in the order
        // publishRelease takes them.
        com.alibaba.fastjson.JSONObject seeded = com.britetro.littlebud.web.WebTest.seed().getJSONObject("app_version");
        mServer.publishRelease(seeded.getIntValue("version"), seeded.getString("instructions"), seeded.getBooleanValue("force_update"));
        mController.pause().stop().destroy();
    }

    private Dialog clickVersionLabel() {
        // Compared by identity, so an older dialog that is still showing cannot end the wait
        // below.
        Dialog before = ShadowDialog.getLatestDialog();
        mController.get().findViewById(R.id.id_tv_version).performClick();
        // Waits for a dialog other than the one seen before the click that is also showing.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String lastNotificationTitle() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Title of the most recently posted notification, or null when none has been posted.
        return all.isEmpty() ? null : all.get(all.size() - 1).extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void newerReleaseIsDownloadedWithProgressAndHandedToTheInstaller() throws ReflectiveOperationException {
        // Version code, instructions and force flag; not forced, so the offer can be declined.
        mServer.publishRelease(20300, "1. 新增AI直播课", false);
        TestSupport.bindDownloadService();
        // FileProvider keeps the folders of the first app of this JVM: this test's app has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private and static, hence setAccessible and get with a null receiver.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Dialog dialog = clickVersionLabel();
        assertEquals("发现新版本", text(dialog, R.id.id_tv_dialog_title));
        assertEquals("1. 新增AI直播课", text(dialog, R.id.id_tv_dialog_content));
        // Finding the newer release writes false; the default passed here is true, so the
        // assertion cannot pass merely because the key was never written.
        assertEquals(false, SharedPreferencesUtil.getParam("KEY_IS_LATEST_VERSION", true));

        dialog.findViewById(R.id.id_btn_dialog_confirm).performClick();
        // The in-progress title is already posted right after the confirm click, before any looper
        // time passes.
        assertEquals("正在下载新版本...", lastNotificationTitle());
        Intent[] install = new Intent[1];
        // The downloader hands its events to the main thread a few milliseconds apart.
        TestSupport.idleUntil(() -> {
            // Each pass moves the main looper 50 ms forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // getNextStartedActivity consumes what it returns, so the intent is kept the first
            // time it is non-null and reused by the checks that follow.
            return (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The view action with the APK MIME type is the standard request to the package installer.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(CheckUpdateUtil.getInstance().getTargetFilePath().endsWith(".apk"));
        assertEquals("安装包下载成功，点击安装。", lastNotificationTitle());

        // Tapping the notification installs the file that was downloaded.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // The intent saved inside the notification's PendingIntent is what a tap would send.
        Intent tap = shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        // The tapped activity starts an intent with the same file URI the installer intent
        // carried, then finishes itself.
        assertEquals(install[0].getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declinedUpdateIsNotOfferedAgainUntilTheUserAsks() {
        // Empty instructions, so the dialog falls back to its default text.
        mServer.publishRelease(20300, "", false);
        Dialog dialog = clickVersionLabel();
        assertEquals("暂无更新说明。", text(dialog, R.id.id_tv_dialog_content));
        dialog.findViewById(R.id.id_btn_dialog_cancel).performClick();

        // The hourly check of the hub stays quiet for the rest of this run.
        CheckUpdateUtil.getInstance().checkUpdate(mController.get());
        TestSupport.idleUntil(() -> true);
        // The latest dialog is still the declined one: the automatic check opened nothing new.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // A manual click still shows the offer, cancel button included, so declining only silences
        // automatic checks.
        assertEquals(View.VISIBLE, clickVersionLabel().findViewById(R.id.id_btn_dialog_cancel).getVisibility());
    }

    @Test
    public void hubChecksForUpdatesByItself() {
        mServer.publishRelease(20300, "自动检查到的新版本", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<V2LearningActivity_> hub = Robolectric.buildActivity(V2LearningActivity_.class).setup();
        // Ten seconds after the hub shows, without the user asking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Also requiring the content view means only a dialog laid out like the update offer ends
        // the wait.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_dialog_content) != null);
        assertEquals("自动检查到的新版本", text(ShadowDialog.getLatestDialog(), R.id.id_tv_dialog_content));
        hub.pause().stop().destroy();
    }

    @Test
    public void forcedUpdateHasNoWayOut() {
        // Forced, so the dialog offers no cancel button.
        mServer.publishRelease(20400, "必须更新", true);
        Dialog dialog = clickVersionLabel();
        assertEquals(View.GONE, dialog.findViewById(R.id.id_btn_dialog_cancel).getVisibility());
        // Back is ignored while the update is forced.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void sameVersionIsLatest() {
        // No release is published, so the server still carries the seeded one, which the check
        // treats as current and marks the app up to date.
        Dialog before = ShadowDialog.getLatestDialog();
        mController.get().findViewById(R.id.id_tv_version).performClick();
        TestSupport.idleUntil(() -> Boolean.TRUE.equals(SharedPreferencesUtil.getParam("KEY_IS_LATEST_VERSION", false)));
        TestSupport.idleUntil(() -> true);
        // No dialog was opened for an up-to-date app.
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
