/*
 * Drives the learning screen the way its game page would. Each test starts V2LearningActivity_
 * through a Robolectric controller, posts JSON messages into the androidWebkit bridge with
 * PageKit, and then checks three things: the scripts the app evaluates back (recorded in
 * PageKit.SCRIPTS), the activities it starts, and the dialog it shows. setUp resets the shared
 * script list and the account before every test, and tearDown destroys whatever controller a test
 * left in mController. Several tests first wait for the WebView to have a loaded URL and post type
 * 1007 before anything else. Timed behaviour is checked by advancing the main looper's clock by
 * exact durations.
 */
package com.britetro.littlebud.lesson;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.event.AILiveCompleteEvent;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.okhttp.HttpManager;
import com.britetro.littlebud.ui.AILiveActivity_;
import com.britetro.littlebud.ui.v2.V2CourseCenterActivity_;
import com.britetro.littlebud.ui.v2.V2LearningActivity_;
import com.britetro.littlebud.ui.v2.V2LoginRegActivity_;
import com.britetro.littlebud.ui.v2.V2ReportActivity_;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The V2 hub and course games: the page's messages are played through the androidWebkit bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageKit.RecordingWebView.class)
public class V2LearningActivityTest {

    /**
     * The screen under test. A test that destroys it itself sets this to null so tearDown does not
     * destroy it a second time.
     */
    private ActivityController<V2LearningActivity_> mController;
    /**
     * Base URL of the test server; loaded game URLs and uploaded recording addresses are expected
     * under it.
     */
    private String mBase;

    @Before
    public void setUp() {
        mBase = TestSupport.server().baseUrl();
        // Every test begins as a guest. The hub test relies on this for the empty login data and
        // for type 3000 leading to the login screen.
        SAccountUtil.logout();
        // SCRIPTS is static and outlives a test, so it must be emptied here or contains and
        // lastScriptStartingWith could match an earlier test's scripts.
        PageKit.SCRIPTS.clear();
        // Reports every media source as 500 ms long with no preparation delay, so any audio the
        // screen plays can complete under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Application app = RuntimeEnvironment.getApplication();
        // Grants these permissions up front; the AI live retry test denies camera again before it
        // starts the screen.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // This is null when a test destroyed the screen itself.
        if (mController != null) {
            mController.pause().stop().destroy();
        }
        SAccountUtil.logout();
    }

    private V2LearningActivity_ start(Intent intent) {
        // setup() runs the activity through create, start and resume, so the bridge is ready
        // before messages are posted; a null intent opens the hub game.
        mController = Robolectric.buildActivity(V2LearningActivity_.class, intent).setup();
        return mController.get();
    }

    @Test
    public void hubLoadsTheGameFromTheServerAndAnswersTheBridge() {
        V2LearningActivity_ activity = start(null);
        // The game URL is set asynchronously, so the test waits for it before comparing.
        TestSupport.idleUntil(() -> PageKit.web(activity).getLastLoadedUrl() != null);
        assertEquals(mBase + "/game/hub.html", PageKit.web(activity).getLastLoadedUrl());
        View loading = activity.findViewById(R.id.id_container_v2_game_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // Type 1000 makes the app answer with its version number, loadData and login data, all
        // empty for a guest.
        PageKit.post(activity, "{\"type\":1000}");
        assertTrue(PageKit.SCRIPTS.contains("javascript:window.GetApplicationVersionNumber(20202)"));
        assertTrue(PageKit.SCRIPTS.contains("javascript:window.loadData('',0)"));
        assertEquals("javascript:window.login_data('')", PageKit.lastScriptStartingWith("javascript:window.login_data"));

        PageKit.post(activity, "{\"type\":1007}");
        assertEquals(View.GONE, loading.getVisibility());

        // A guest asking for the profile gets the login screen; the course centre opens as asked.
        PageKit.post(activity, "{\"type\":3000}");
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity started by the message just posted.
        assertEquals(V2LoginRegActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PageKit.post(activity, "{\"type\":3001}");
        assertEquals(V2CourseCenterActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // AI live: a missing id is refused, a given one opens the live screen with id and version.
        PageKit.post(activity, "{\"type\":3006,\"liveId\":0}");
        // A liveId of 0 counts as missing, so no live screen starts and only the dialog appears.
        assertEquals("直播ID为空", PageKit.dialogText());
        PageKit.post(activity, "{\"type\":3006,\"liveId\":1,\"version\":2}");
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(AILiveActivity_.class.getName(), live.getComponent().getClassName());
        // The -1 defaults make an absent extra fail instead of matching by accident.
        assertEquals(1, live.getIntExtra("KEY_INTEGER", -1));
        assertEquals(2, live.getIntExtra("KEY_INTEGER_ADV", -1));

        // Logging in elsewhere reaches the page with the new token and the child's data.
        TestSupport.login("union-xiaoming");
        // After the login, login_data carries the child's data and loadData is no longer the
        // guest's empty call.
        assertTrue(PageKit.lastScriptStartingWith("javascript:window.login_data").contains("小明"));
        assertNotEquals("javascript:window.loadData('',0)", PageKit.lastScriptStartingWith("javascript:window.loadData"));
        EventBus.getDefault().post(new AILiveCompleteEvent(1));
        // The event is posted on the main thread's queue; idling delivers it, and the page gets
        // AILIVE_RETURN with the same id.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PageKit.SCRIPTS.contains("javascript:window.AILIVE_RETURN(1)"));

        // On the hub, back asks whether to quit. Confirming finishes the screen and tells the page
        // with APP_QUIT.
        activity.onBackPressed();
        assertEquals("你确定要退出吗？", PageKit.dialogText());
        PageKit.clickDialog(R.id.id_btn_dialog_confirm);
        assertTrue(activity.isFinishing());
        assertEquals("javascript:window.APP_QUIT()", PageKit.lastScriptStartingWith("javascript:window.APP_QUIT"));
    }

    @Test
    public void aiLiveRefusedThenGrantedOnRetryOpensTheAskedLesson() {
        // With camera denied, type 3006 leads to a permission request instead of the live screen.
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        V2LearningActivity_ activity = start(null);
        PageKit.post(activity, "{\"type\":3006,\"liveId\":7,\"version\":2}");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Rationale is allowed for camera, so the partly denied result below leads to the
        // explanatory dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // The result answers the recorded request with its own request code; the third entry is
        // the denied one.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("为了保证[AI直播]的正常进行，请授予[语音和摄像头]权限。", PageKit.dialogText());

        // Camera is granted before confirming, so the retry opens live with the id 7 and version 2
        // from the first message, not from anything sent again.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PageKit.clickDialog(R.id.id_btn_dialog_confirm);
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(AILiveActivity_.class.getName(), live.getComponent().getClassName());
        assertEquals(7, live.getIntExtra("KEY_INTEGER", -1));
        assertEquals(2, live.getIntExtra("KEY_INTEGER_ADV", -1));
    }

    @Test
    public void bridgeErrorSentFromThePageThreadShowsItsDialog() throws InterruptedException {
        V2LearningActivity_ activity = start(null);
        Object bridge = PageKit.web(activity).getJavascriptInterface("androidWebkit");
        // The message is sent from a separate thread, as the WebView's own thread would send it.
        // send does not idle the looper, so the thread is joined and the main looper is idled to
        // run what the bridge posted there.
        Thread page = new Thread(() -> PageKit.send(bridge, "postMessage", "{\"type\":1006,\"url\":\"\"}"));
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Type 1006 with an empty url gives this error dialog.
        assertEquals("URL错误", PageKit.dialogText());
    }

    @Test
    public void courseGameSwitchesByMessageAndGoesBackToTheReturnUrl() {
        String course = mBase + "/game/course.html?course_id=102";
        String lesson = mBase + "/game/lesson.html?course_id=102";
        // A game other than the hub is opened by passing its URL in KEY_STRING_URL.
        V2LearningActivity_ activity = start(new Intent(RuntimeEnvironment.getApplication(), V2LearningActivity_.class)
                .putExtra("KEY_STRING_URL", course));
        assertEquals(course, PageKit.web(activity).getLastLoadedUrl());

        // Type 1005 loads url and remembers returnUrl, which is what makes back offer to return
        // below.
        PageKit.post(activity, "{\"type\":1005,\"url\":\"" + lesson + "\",\"returnUrl\":\"" + course + "\"}");
        assertEquals(lesson, PageKit.web(activity).getLastLoadedUrl());

        activity.onBackPressed();
        assertEquals("你确定要返回任务球吗?", PageKit.dialogText());
        PageKit.clickDialog(R.id.id_btn_dialog_confirm);
        // Confirming reloads the remembered return URL.
        assertEquals(course, PageKit.web(activity).getLastLoadedUrl());

        // A report opened from a game returns to the page it came from.
        PageKit.post(activity, "{\"type\":1005,\"url\":\"" + lesson + "\",\"returnUrl\":\"" + course + "\"}");
        // The report id arrives as a number and is handed on as the string "5001".
        PageKit.post(activity, "{\"type\":3005,\"reportId\":5001}");
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(V2ReportActivity_.class.getName(), report.getComponent().getClassName());
        assertEquals("5001", report.getStringExtra("KEY_STRING"));
        // Pausing and resuming stands for coming back from the report, which brings the return URL
        // back.
        mController.pause().resume();
        assertEquals(course, PageKit.web(activity).getLastLoadedUrl());

        // Back on the first game there is nothing to return to: back asks to leave.
        activity.onBackPressed();
        // The return URL was used up, so back now asks to quit.
        assertEquals("你确定要退出吗？", PageKit.dialogText());

        // The course centre opens another game in the same screen.
        mController.newIntent(new Intent().putExtra("KEY_STRING_URL", lesson));
        assertEquals(lesson, PageKit.web(activity).getLastLoadedUrl());
    }

    @Test
    public void readAloudIsScoredUploadedAndCached() throws Exception {
        // Logged in before the screen starts, so the upload and the learning record below are made
        // for this account.
        TestSupport.login("union-xiaoming");
        V2LearningActivity_ activity = start(null);
        TestSupport.idleUntil(() -> PageKit.web(activity).getLastLoadedUrl() != null);
        PageKit.post(activity, "{\"type\":1007}");
        PageKit.post(activity, "{\"type\":31,\"content\":\"1021\"}");

        // Nothing heard: the page is told there was no voice.
        PageKit.post(activity, "{\"type\":1001,\"content\":\"star\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PageKit.post(activity, "{\"type\":1003}");
        assertEquals("javascript:window.IFLYTEK_Result('没有检测到声音',10118,1001)",
                PageKit.lastScriptStartingWith("javascript:window.IFLYTEK_Result"));
        // Clearing the scripts makes the check below match only the second attempt's result.
        PageKit.SCRIPTS.clear();

        // Heard: the recording ends after the voice and is scored.
        PageKit.speak(800);
        PageKit.post(activity, "{\"type\":1001,\"content\":\"star\"}");
        PageKit.runUntil(() -> PageKit.lastScriptStartingWith("javascript:window.IFLYTEK_Result") != null, 3000);
        String result = PageKit.lastScriptStartingWith("javascript:window.IFLYTEK_Result");
        // The result must name the word, must not have a total_score starting with "0.", and must
        // end with code 0 and type 1001.
        assertTrue(result, result.contains("content=\"star\"") && !result.contains("total_score=\"0.")
                && result.endsWith(",0,1001)"));

        // Type 1004 asks for the recording to be uploaded. The reply carries the stored file's
        // address and echoes the index as '2'.
        PageKit.post(activity, "{\"type\":1004,\"score\":88,\"times\":1,\"index\":\"2\"}");
        PageKit.runUntil(() -> PageKit.lastScriptStartingWith("javascript:window.Read_Audio_address") != null, 10000);
        String posted = PageKit.lastScriptStartingWith("javascript:window.Read_Audio_address");
        assertTrue(posted, posted.endsWith(".wav','2')"));
        // The address is the first argument, between "('" and "','".
        String address = posted.substring(posted.indexOf("('") + 2, posted.indexOf("','"));
        assertTrue(address, address.startsWith(mBase + "/buds-dev/user_speak/"));

        // The server holds the recording and the learning record that points at it.
        assertEquals(200, fetch(address).code());
        PageKit.runUntil(() -> {
            try {
                return fetch("https://api.sproutlearn.example/learn/get_report_through_id/?id=5001").body().string().contains(address);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000);
    }

    @Test
    public void leavingRightAfterAReadAloudStartsClosesCleanly() {
        V2LearningActivity_ activity = start(null);
        TestSupport.idleUntil(() -> PageKit.web(activity).getLastLoadedUrl() != null);
        PageKit.post(activity, "{\"type\":1007}");
        PageKit.post(activity, "{\"type\":1001,\"content\":\"star\"}");
        // The screen closes before the evaluator's delayed start has run.
        mController.pause().stop().destroy();
        // Cleared so tearDown does not destroy the screen again.
        mController = null;
        // Lets the delayed tasks fall due. The test passes only if nothing throws and the activity
        // counts as destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void unansweredEvaluationIsReportedAsNotReadAfter12Seconds() {
        V2LearningActivity_ activity = start(null);
        TestSupport.idleUntil(() -> PageKit.web(activity).getLastLoadedUrl() != null);
        PageKit.post(activity, "{\"type\":1007}");
        PageKit.post(activity, "{\"type\":1002,\"content\":\"I like cats\"}");
        // Type 1002 starts a sentence evaluation that nobody answers. At 11.5 s nothing has been
        // reported yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11500));
        assertNull(PageKit.lastScriptStartingWith("javascript:window.IFLYTEK_Result"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // One more second reaches 12.5 s, so the timeout falls between 11.5 s and 12.5 s and
        // reports code -1 for type 1002.
        assertEquals("javascript:window.IFLYTEK_Result('未跟读',-1,1002)", PageKit.lastScriptStartingWith("javascript:window.IFLYTEK_Result"));
    }

    @Test
    public void gameThatNeverFinishesLoadingTimesOutAndIsIgnored() {
        V2LearningActivity_ activity = start(null);
        TestSupport.idleUntil(() -> PageKit.web(activity).getLastLoadedUrl() != null);
        // Without a 1007 message, 31 seconds of looper time pass the loading timeout and bring up
        // the timeout dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("加载超时了哟，请检查你的网络后重试吧。", PageKit.dialogText());

        PageKit.post(activity, "{\"type\":3001}");
        // Once timed out, page messages are ignored: type 3001 starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        PageKit.clickDialog(R.id.id_btn_dialog_confirm);
        assertTrue(activity.isFinishing());
    }

    private static Response fetch(String url) throws java.io.IOException {
        // A synchronous GET through the client from HttpManager; it blocks the test thread until
        // the server answers.
        return HttpManager.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
    }
}
