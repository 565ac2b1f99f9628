/*
 * Covers the AI live lesson screens: a live lesson driven through its web scene page, the box
 * variant and the refusals, the report list, the recording replay and the plain live screen.
 * PageKit's RecordingWebView shadow records loaded URLs and scripts, and PageKit.post plays the
 * messages the page would send. The test instance subscribes itself to EventBus to collect
 * completed live ids. Media players are shadowed with a fixed duration and device-like
 * invalid-state errors. Camera and recording permissions are granted, and every activity opened
 * through start is destroyed in tearDown.
 */
package com.britetro.littlebud.ailive;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.bean.AIRecordInfo;
import com.britetro.littlebud.event.AILiveCompleteEvent;
import com.britetro.littlebud.lesson.PageKit;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.okhttp.HttpManager;
import com.britetro.littlebud.mvp.model.bean.LiveBean;
import com.britetro.littlebud.ui.AILiveActivity_;
import com.britetro.littlebud.ui.AIReportActivity_;
import com.britetro.littlebud.ui.BoxAILiveActivity_;
import com.britetro.littlebud.ui.LiveActivity_;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.fentavel.camera.AILivePlayerActivity_;
import com.fentavel.lib.arshow.MyJzvdAI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AI live lessons: the live itself, its report, the replay and the live screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageKit.RecordingWebView.class)
public class AILiveActivityTest {

    /**
     * These controllers belong to this instance, and only screens opened through start are listed.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();
    /**
     * Live ids are kept in arrival order, and the live test expects exactly [1].
     */
    private final List<Integer> mCompleted = new ArrayList<>();
    private String mBase;

    @Subscribe
    public void onAILiveComplete(AILiveCompleteEvent event) {
        // Events only arrive here between register in setUp and unregister in tearDown.
        mCompleted.add(event.getLiveId());
    }

    @Before
    public void setUp() {
        mBase = TestSupport.server().baseUrl();
        SAccountUtil.logout();
        // SCRIPTS is static, so it is cleared to keep a previous test's scripts from satisfying a
        // contains check.
        PageKit.SCRIPTS.clear();
        // Every media source reports a duration of 500 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // As on a device, a call in the wrong state reports an error instead of playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        Application app = RuntimeEnvironment.getApplication();
        // The package manager claims a camera, together with the granted permissions, so the live
        // screen's camera and recording features are available.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        TestSupport.bindDownloadService();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> controller : mControllers) {
            // Unlike closeAll, nothing is caught here, so a screen that fails to shut down fails
            // the test.
            controller.pause().stop().destroy();
        }
        SAccountUtil.logout();
    }

    /**
     * setup runs the activity through to resume before it is returned.
     */
    private <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        mControllers.add(controller);
        return controller.get();
    }

    private static Intent liveIntent(int id, int version) {
        // The live id goes in KEY_INTEGER and a second value in KEY_INTEGER_ADV. Live 1 loads the
        // scene page with live_id=1.
        return new Intent(RuntimeEnvironment.getApplication(), AILiveActivity_.class)
                .putExtra("KEY_INTEGER", id).putExtra("KEY_INTEGER_ADV", version);
    }

    @Test
    public void liveLessonRunsFromDialToReport() throws Exception {
        TestSupport.login("union-xiaoming");
        AILiveActivity_ live = start(AILiveActivity_.class, liveIntent(1, 2));
        // The expected URL is the test server's base plus the page path and the live id.
        TestSupport.idleUntil(() -> PageKit.web(live).getLastLoadedUrl() != null);
        assertEquals(mBase + "/game/ailive.html?live_id=1", PageKit.web(live).getLastLoadedUrl());
        assertEquals(View.VISIBLE, live.findViewById(R.id.id_bg_live_dial).getVisibility());

        // The scene page is ready; the dial screen goes once every clip is on the device.
        PageKit.post(live, "{\"type\":6003,\"args\":\"hello\"}");
        // The dial background must be gone before the test checks that the app told the page to
        // load the scene named in args.
        PageKit.runUntil(() -> live.findViewById(R.id.id_bg_live_dial).getVisibility() == View.GONE, 60000);
        PageKit.runUntil(() -> PageKit.SCRIPTS.contains("javascript:window.loadScene('hello')"), 5000);

        // Read-aloud scene: the child taps the microphone without a word, is asked again, then reads.
        PageKit.post(live, "{\"type\":6001,\"content\":\"cat\",\"args\":\"cat\"}");
        PageKit.runUntil(() -> live.findViewById(R.id.id_ai_live_mic).getVisibility() == View.VISIBLE, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        PageKit.speak(800);
        live.findViewById(R.id.id_iv_speech_mic).performClick();
        PageKit.runUntil(() -> PageKit.SCRIPTS.contains("javascript:window.loadScene('cat')"), 10000);

        // This closing message ends the live, and the screen then finishes and starts the report.
        PageKit.post(live, "{\"type\":6004,\"args\":\"bye\"}");
        PageKit.runUntil(() -> live.isFinishing(), 30000);

        // KEY_STRING on the report intent is the report's id on the server.
        Intent report = shadowOf(live).getNextStartedActivity();
        assertEquals(AIReportActivity_.class.getName(), report.getComponent().getClassName());
        // Exactly one completion event is expected, for live 1.
        assertEquals(Arrays.asList(1), mCompleted);
        // The server holds the report with the uploaded recording of the word read.
        String body = HttpManager.getInstance().getOkHttpClient().newCall(new Request.Builder()
                .url("https://api.sproutlearn.example/learn/get_live_report_through_id/?id=" + report.getStringExtra("KEY_STRING"))
                .build()).execute().body().string();
        // The report must hold the word and paths under both upload folders.
        assertTrue(body, body.contains("\"content\":\"cat\"") && body.contains("/buds-dev/user_speak/")
                && body.contains("/buds-dev/ai_live/"));
    }

    @Test
    public void liveRefusesMissingIdOrUnboughtCourseAndBoxGetsItsOwnScreen() {
        start(AILiveActivity_.class, liveIntent(-1, 0));
        // The id -1 is refused before any login, with the id quoted in the dialog.
        assertEquals("直播信息错误,ID = -1", PageKit.dialogText());

        TestSupport.login("union-xiaoming");
        // A live of a course the child has not bought is refused by the server.
        AILiveActivity_ live = start(AILiveActivity_.class, liveIntent(2, 1));
        // The first screen's dialog still quotes "ID = -1", so the wait holds out for a different
        // message.
        TestSupport.idleUntil(() -> PageKit.dialogText() != null && !PageKit.dialogText().contains("ID = -1"));
        assertEquals("《自然拼读》需要购买后才能学习", PageKit.dialogText());

        // With this device model set, openLive starts BoxAILiveActivity_ and passes the LiveBean's
        // id, 2, as KEY_INTEGER.
        ShadowBuild.setModel("GT-King");
        LaunchActivityHelper.openLive(live, new LiveBean(2));
        Intent box = shadowOf(live).getNextStartedActivity();
        assertEquals(BoxAILiveActivity_.class.getName(), box.getComponent().getClassName());
        assertEquals(2, box.getIntExtra("KEY_INTEGER", -1));
        // The box screen, given live 1, loads the same page URL as the phone screen.
        BoxAILiveActivity_ boxLive = start(BoxAILiveActivity_.class, liveIntent(1, 2).setClass(live, BoxAILiveActivity_.class));
        TestSupport.idleUntil(() -> PageKit.web(boxLive).getLastLoadedUrl() != null);
        assertEquals(mBase + "/game/ailive.html?live_id=1", PageKit.web(boxLive).getLastLoadedUrl());
    }

    @Test
    public void liveReportShowsScoresAndWords() {
        TestSupport.login("union-xiaoming");
        AIReportActivity_ report = start(AIReportActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), AIReportActivity_.class).putExtra("KEY_STRING", "7001"));
        RecyclerView list = report.findViewById(R.id.id_rv_report);
        // The wait is for more than one item.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        // The list gets an exact 1080 by 20000 size, so rows beyond the first screen are bound and
        // their texts can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        String texts = PageKit.texts(list);
        assertTrue(texts, texts.contains("15分钟") && texts.contains("cat") && texts.contains("I like cats"));
        // the beaten share, a percentage of at most 100 (another live lesson taken here may rank above or below)
        assertTrue(texts, Pattern.compile("成功击败了全国(\\d{1,2}|100)%的同龄小伙伴").matcher(texts).find());
    }

    @Test
    public void replayPlaysTheRecordingsInTurn() {
        // With one record, the player's source is that record's video URL.
        AIRecordInfo first = new AIRecordInfo(0, "cat");
        first.setVideoUrl(mBase + "/media/live_7001_1.mp4");
        first.setAudioUrl(mBase + "/media/live_7001_1.wav");
        String json = JSON.toJSONString(Arrays.asList(first));
        AILivePlayerActivity_ replay = start(AILivePlayerActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), AILivePlayerActivity_.class).putExtra("KEY_JSON", json));
        MyJzvdAI player = replay.findViewById(R.id.jz_video);
        assertEquals(first.getVideoUrl(), player.jzDataSource.getCurrentUrl().toString());

        start(AILivePlayerActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), AILivePlayerActivity_.class).putExtra("KEY_JSON", "[]"));
        // An empty JSON list opens the no-video dialog instead.
        assertEquals("没有可播放的视频", PageKit.dialogText());
    }

    @Test
    public void liveScreenOpensWithItsTitle() {
        // A null intent is passed, so Robolectric builds a default one.
        LiveActivity_ screen = start(LiveActivity_.class, null);
        assertEquals("直播", ((TextView) screen.findViewById(R.id.id_tv_custom_toolbar_title)).getText().toString());
    }
}
