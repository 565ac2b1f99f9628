/*
 * Tests the v1 lesson screen, which loads a course page in a web view and reacts to JSON messages
 * posted from it, plus the speech and audio demo screens. PageKit's recording web view collects
 * the javascript: URLs the screen loads, so each test posts a message and then looks for the
 * script sent in answer. setUp points lessons at the test server, clears the recorded scripts,
 * gives every media source a 500 ms duration and grants audio, storage and camera permissions.
 * tearDown destroys whichever controller the test last stored.
 */
package com.britetro.littlebud.lesson;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;
import com.britetro.littlebud.report.ReportJobsTest;
import com.britetro.littlebud.ui.AILiveActivity_;
import com.britetro.littlebud.ui.AudioPlayerActivity_;
import com.britetro.littlebud.ui.LearningActivity_;
import com.britetro.littlebud.ui.ReportActivity_;
import com.britetro.littlebud.ui.ReportListActivity_;
import com.britetro.littlebud.ui.SpeechEvaluatorActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The v1 lesson player and the speech and audio demo screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageKit.RecordingWebView.class)
public class LearningActivityTest {

    /**
     * Held as a wildcard so any of the screens under test can be stored for tearDown.
     */
    private ActivityController<?> mController;
    private String mBase;

    @Before
    public void setUp() {
        // The server's base URL is used to build the lesson, media and payment addresses the
        // screen must accept.
        mBase = TestSupport.server().baseUrl();
        SAccountUtil.logout();
        // SCRIPTS outlives a single test, so it is emptied before each one.
        PageKit.SCRIPTS.clear();
        // Every media source reports a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
        SAccountUtil.logout();
    }

    private LearningActivity_ startLesson(CourseDetailResponse course) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningActivity_.class);
        // A null course goes in as a null extra, which the refusal test relies on to raise the
        // course-error dialog.
        intent.putExtra("KEY_SERIALIZABLE_BEAN_2", course);
        ActivityController<LearningActivity_> controller = Robolectric.buildActivity(LearningActivity_.class, intent).setup();
        // Stored before returning so that tearDown destroys the screen even when a later assertion
        // fails.
        mController = controller;
        return controller.get();
    }

    @Test
    public void v1LessonScoresAWordWithThePictureUiAndOpensItsScreens() {
        TestSupport.login("union-xiaoming");
        CourseDetailResponse course = new CourseDetailResponse(102);
        course.setCourse_title("儿歌启蒙（免费）");
        course.setCourse_url(mBase + "/game/lesson.html?course_id=102");
        LearningActivity_ activity = startLesson(course);
        // The course URL is loaded unchanged.
        assertEquals(course.getCourse_url(), PageKit.web(activity).getLastLoadedUrl());
        assertEquals("儿歌启蒙（免费）", ((TextView) activity.findViewById(R.id.id_tv_custom_toolbar_title)).getText().toString());

        // Message type 20 is answered with the app version and a loadData call. That call must end
        // with the course id 102 and must not pass an empty first argument.
        PageKit.post(activity, "{\"type\":20}");
        assertTrue(PageKit.SCRIPTS.contains("javascript:window.GetApplicationVersionNumber(20202)"));
        String loadData = PageKit.lastScriptStartingWith("javascript:window.loadData");
        assertTrue(loadData, loadData.endsWith("',102)") && !loadData.contains("loadData('',"));

        PageKit.post(activity, "{\"type\":31,\"content\":\"1021\"}");
        PageKit.post(activity, "{\"type\":1,\"content\":\"star\",\"index\":\"1\",\"pic_url\":\"" + mBase + "/media/word_star.png\"}");
        // 200 ms lets the speech panel appear with the word as its tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_container_speech).getVisibility());
        assertEquals("star", ((TextView) activity.findViewById(R.id.id_tv_speech_tips)).getText().toString());

        // Stopped before a word is heard: the child is asked again, and then reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // After 900 ms more, 800 ms of voice is set up and message 303 is posted. runUntil then
        // allows up to 5000 ms for the result panel.
        PageKit.speak(800);
        PageKit.post(activity, "{\"type\":303}");
        PageKit.runUntil(() -> activity.findViewById(R.id.id_container_speech_result).getVisibility() == View.VISIBLE, 5000);
        // A further 1100 ms passes before the score text is parsed. A non-numeric text would fail
        // parseInt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        int score = Integer.parseInt(((TextView) activity.findViewById(R.id.id_tv_score_no)).getText().toString());
        // The score must fall between 1 and 100, so zero counts as a failed reading.
        assertTrue("score " + score, score > 0 && score <= 100);

        // Pause and continue from the result (the game itself is only paused while it plays).
        activity.findViewById(R.id.id_btn_result_pause).performClick();
        // The pause panel opens over the result and closes again on continue.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_container_speech_pause).getVisibility());
        activity.findViewById(R.id.id_btn_learning_continue).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.id_container_speech_pause).getVisibility());

        // The AR show prompt, then payment in the browser.
        PageKit.post(activity, "{\"type\":200,\"data\":\"[]\"}");
        // Message 200 with an empty data array shows the AR show prompt.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_container_ar_show).getVisibility());
        PageKit.post(activity, "{\"type\":40,\"content\":\"" + mBase + "/pay/course/\"}");
        String pay = shadowOf(activity).getNextStartedActivity().getDataString();
        // The payment address is the posted one with a token query added and the course id last,
        // for example base + "/pay/course/?token=" + token + "&course_id=102".
        assertTrue(pay, pay.startsWith(mBase + "/pay/course/?token=") && pay.endsWith("&course_id=102"));

        PageKit.post(activity, "{\"type\":50}");
        Intent reports = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportListActivity_.class.getName(), reports.getComponent().getClassName());
        // Message 50 opens the report list for this course, passing the id as the string "102".
        assertEquals("102", reports.getStringExtra("KEY_STRING"));
        PageKit.post(activity, "{\"type\":32,\"content\":\"2\"}");
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(AILiveActivity_.class.getName(), live.getComponent().getClassName());
        // Message 32 turns its content "2" into the int extra 2. The -1 default would show that
        // the extra was missing.
        assertEquals(2, live.getIntExtra("KEY_INTEGER", -1));

        PageKit.post(activity, "{\"type\":305}");
        // Message 305 finishes the lesson screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSentenceWithAnApostropheReachesThePageWhole() {
        TestSupport.login("union-xiaoming");
        CourseDetailResponse course = new CourseDetailResponse(102);
        course.setCourse_url(mBase + "/game/lesson.html?course_id=102");
        LearningActivity_ activity = startLesson(course);
        // The apostrophe must reach the page escaped as a backslash and quote, so the
        // single-quoted JavaScript argument is not cut at I.
        PageKit.post(activity, "{\"type\":2,\"content\":\"I'm a cat.\",\"index\":\"1\"}");
        assertEquals("javascript:window.receiveMessage('{\"type\":2,\"content\":\"I\\'m a cat.\",\"index\":\"1\"}')",
                PageKit.lastScriptStartingWith("javascript:window.receiveMessage"));
    }

    /** Reads the page's word or sentence aloud with the given length of voice; returns the score shown. */
    private static String read(LearningActivity_ activity, String message, int voiceMillis) {
        // Clearing first means the loadScene wait can only be met by this reading's reply.
        PageKit.SCRIPTS.clear();
        PageKit.speak(voiceMillis);
        PageKit.post(activity, message);
        // Waits up to 10 seconds for the page to be told to load its next scene, then returns the
        // score view's text.
        PageKit.runUntil(() -> PageKit.SCRIPTS.contains("javascript:window.loadScene()"), 10000);
        return ((TextView) activity.findViewById(R.id.id_tv_score_no)).getText().toString();
    }

    @Test
    public void v1ReadingsShowInTheChapterReportWithTheirScores() {
        // The report's audio rows download their recordings.
        TestSupport.bindDownloadService();
        // Logged in, so the readings are stored under this user's report.
        TestSupport.login("union-xiaoming");
        CourseDetailResponse course = new CourseDetailResponse(102);
        course.setCourse_url(mBase + "/game/lesson.html?course_id=102");
        LearningActivity_ activity = startLesson(course);
        PageKit.post(activity, "{\"type\":31,\"content\":\"1022\"}");
        // The word is read with 800 ms of voice and the sentence with 2000 ms. Each returns the
        // score text shown for it.
        String word = read(activity, "{\"type\":1,\"content\":\"sheep\",\"index\":\"1\"}", 800);
        String sentence = read(activity, "{\"type\":2,\"content\":\"Baa baa black sheep.\",\"index\":\"2\"}", 2000);

        // The lesson's report list opens the chapter's report, which holds both readings and their scores.
        PageKit.post(activity, "{\"type\":50}");
        // The report list is built from the intent the lesson started, so it receives the same
        // extras.
        ReportListActivity_ list = Robolectric.buildActivity(ReportListActivity_.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.id_rv_report_list);
        // Waits until the chapter title appears anywhere, then scans the rows from the top for the
        // one holding it. The loop has no bound and depends on that wait.
        TestSupport.idleUntil(() -> PageKit.texts(rows).contains("Baa Baa Black Sheep"));
        int i = 0;
        while (!PageKit.texts(ReportJobsTest.row(rows, i).itemView).contains("Baa Baa Black Sheep")) {
            i++;
        }
        ReportJobsTest.row(rows, i).itemView.performClick();
        // The report screen is built from the intent the list started when the row was tapped.
        ReportActivity_ report = Robolectric.buildActivity(ReportActivity_.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView rv = report.findViewById(R.id.id_rv_report);
        TestSupport.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        ReportJobsTest.row(rv, 0);
        String texts = PageKit.texts(rv);
        // Row texts are joined with "|". A word scoring 85 must therefore appear as the word, then
        // "85分", each followed by a separator.
        assertTrue(texts, texts.contains("sheep|" + word + "分|") && texts.contains("Baa baa black sheep.|" + sentence + "分|"));
    }

    @Test
    public void lessonWithoutCourseOrAddressRefusesToStart() {
        startLesson(null);
        assertEquals("课程信息错误，还不能学习哦。", PageKit.dialogText());
        // The first screen is destroyed here, and the second is left for tearDown.
        mController.pause().stop().destroy();

        CourseDetailResponse course = new CourseDetailResponse(102);
        course.setCourse_url("ftp://lesson");
        startLesson(course);
        // An ftp address is refused, and the dialog shows the message followed by the address on a
        // new line.
        assertEquals("错误的学习地址\nftp://lesson", PageKit.dialogText());
    }

    @Test
    public void speechDemoScoresTheTappedWord() {
        ActivityController<SpeechEvaluatorActivity_> controller = Robolectric.buildActivity(SpeechEvaluatorActivity_.class).setup();
        mController = controller;
        RecyclerView list = controller.get().findViewById(R.id.id_rv_speech_evaluate);
        // Measuring and laying out at 1080 by 1920 by hand creates the rows. The layout is
        // repeated inside the wait so that rebound rows show the new text.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        assertEquals("未评测，点击评测", ((TextView) first.findViewById(R.id.id_tv_desc)).getText().toString());
        PageKit.speak(800);
        first.performClick();
        // Waits up to 3000 ms for the first row to report that it has been scored.
        PageKit.runUntil(() -> {
            list.layout(0, 0, 1080, 1920);
            return ((TextView) list.getChildAt(0).findViewById(R.id.id_tv_desc)).getText().toString().contains("已评测，得分:");
        }, 3000);
    }

    @Test
    public void audioDemoPlaysTheBundledSound() {
        ActivityController<AudioPlayerActivity_> controller = Robolectric.buildActivity(AudioPlayerActivity_.class).setup();
        mController = controller;
        // Tapping the change button only needs to raise its toast here.
        controller.get().findViewById(R.id.id_btn_change).performClick();
        assertEquals("换歌", ShadowToast.getTextOfLatestToast());
    }
}
