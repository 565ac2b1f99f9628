/*
 * Tests the AR show screens end to end under Robolectric, against the test server from
 * TestSupport: the two recorders, the editor, the preview that uploads and publishes, the show
 * detail page with stars and comments, the profile camera recorder and the upload helper on a
 * missing file. Each test opens activities through start, which keeps their controllers so
 * tearDown can run them down. Looper time moves with idleFor, and background work is awaited with
 * TestSupport.idleUntil. Clips come from clip, which also registers their metadata and frames with
 * the media retriever shadow, and most assertions read the next started intent's component and
 * extras.
 */
package com.britetro.littlebud.arshow;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aserbao.androidcustomcamera.whole.videoPlayer.VideoPlayerActivity2;
import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.bean.ChildShowDTO;
import com.britetro.littlebud.event.ARShowCompleteEvent;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.okhttp.HttpManager;
import com.britetro.littlebud.lib.utils.JUriUtil;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;
import com.britetro.littlebud.mvp.model.bean.report.GenericReportResponse;
import com.britetro.littlebud.report.ReportJobsTest;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.britetro.littlebud.ui.LoginRegActivity_;
import com.britetro.littlebud.ui.ARShowDetailActivity_;
import com.britetro.littlebud.ui.MinimalismVideoRecorderActivity;
import com.britetro.littlebud.ui.ReportActivity_;
import com.britetro.littlebud.ui.StarsListActivity_;
import com.britetro.littlebud.ui.v2.V2ProfileActivity_;
import com.fentavel.camera.ARPlayerActivity_;
import com.fentavel.camera.ARPreviewActivity_;
import com.fentavel.camera.ARRecordActivity_;
import com.fentavel.camera.clip.ARVideoEditActivity_;
import com.fentavel.camera.clip.AdvARRecorderActivity_;
import com.fentavel.lib.aliyun.UploadFile2OSSUtil;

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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Record, edit, preview and publish an AR show, its detail with stars and comments, the OSS upload. */
@RunWith(RobolectricTestRunner.class)
public class ArShowJobsTest {
    /**
     * Holds every controller opened through start, in opening order, so tearDown can take each one
     * through pause, stop and destroy; activities created by other means are not in it.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();
    /**
     * Base URL of the shared test server, read again before each test; mascot, media and show URLs
     * are built from it, so they can be compared with what the screens pass on or fetch.
     */
    private String mBase;

    @Before
    public void setUp() {
        mBase = TestSupport.server().baseUrl();
        // Every test begins logged out, so a test that needs an account must call
        // TestSupport.login itself, and the guest test relies on no account being left over.
        SAccountUtil.logout();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : mControllers) {
            // Runs each started activity through the rest of its lifecycle, so its pause, stop and
            // destroy callbacks fire before the next test starts.
            c.pause().stop().destroy();
        }
        SAccountUtil.logout();
    }

    private <T extends Activity> T start(Intent intent, Class<T> cls) {
        // setup() drives the activity through create, start, resume and first layout, so its views
        // can be found and clicked as soon as this returns.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        mControllers.add(controller);
        return controller.get();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Moves only the main looper's clock forward by ms and runs every message due within that
     * span; background threads and the wall clock are not advanced.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A real sleep on the wall clock, for code that measures elapsed time by it rather than by the
     * looper; an interrupt fails the test.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private String mascots() {
        // One mascot with one audio file and one picture, both served by the test server, so
        // recorders show a single target and the editor gets a one-picture list.
        return "[{\"audio\":\"" + mBase + "/media/ar_star.wav\",\"pics\":[\"" + mBase + "/media/mascot_star.png\"]}]";
    }

    /** A recorded clip; the camera stand-in's clips carry no frames, so the retriever is told what a real one would read. */
    private static File clip(String name, byte[] bytes, boolean viaUri) throws IOException {
        // Written under the external cache dir, the same place the upload-failure test uses for
        // its missing clip.
        File file = new File(app().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // FileProvider keeps the roots it first saw in a static cache, and each test has its own temporary dirs
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Metadata is keyed by the exact DataSource the screen under test opens: a content URI
        // from JUriUtil when viaUri is true, else the plain path. The editor test passes true and
        // the preview test passes false.
        DataSource source = viaUri ? DataSource.toDataSource(app(), JUriUtil.getUriForFile(file.getPath()))
                : DataSource.toDataSource(file.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        // A portrait 720 by 1280 clip lasting 7350 ms.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "7350");
        // a frame every 2450 ms: the first one for the thumbnail, all three for the editor's strip
        for (long us = 0; us < 7350000; us += 2450000) {
            // Frame times are in microseconds: the loop registers frames at 0, 2,450,000 and
            // 4,900,000, then stops because 7,350,000 is not below the bound. Each bitmap is 72 by
            // 128, a tenth of the reported size.
            ShadowMediaMetadataRetriever.addFrame(source, us, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        }
        return file;
    }

    private static byte[] fetch(String url) throws IOException {
        // Uses the app's own OkHttp client, so the request goes out with the same client setup as
        // the app's calls. Any status other than 200 fails the test, and try-with-resources closes
        // the response.
        try (Response response = HttpManager.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    /**
     * Counts ARShowCompleteEvent posts on the default EventBus while it is registered; the publish
     * test reads count only after unregistering.
     */
    public static class CompleteListener {
        int count;

        @Subscribe
        public void onEvent(ARShowCompleteEvent event) {
            count++;
        }
    }

    @Test
    public void recorderCountsDownRecordsAndHandsTheClipToTheEditor() {
        // All four permissions are granted before the recorder starts, so the test covers the path
        // where it already holds them.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app(), AdvARRecorderActivity_.class)
                .putExtra("KEY_COURSE_ID", 102).putExtra("KEY_CHAPTER_ID", 1021).putExtra("KEY_MASCOT_LIST", mascots());
        AdvARRecorderActivity_ recorder = start(intent, AdvARRecorderActivity_.class);
        // mascots() has one entry, so the position label reads first of one.
        assertEquals("1/1", ((TextView) recorder.findViewById(R.id.id_tv_gif_position)).getText().toString());
        idleFor(1100);
        // After 1100 ms of looper time, the countdown image is showing.
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.count_time_down_iv).getVisibility());
        // Back during the countdown is refused with a toast, and the activity stays open.
        recorder.onBackPressed();
        assertEquals("正在录制AR秀，不能退出哦。", ShadowToast.getTextOfLatestToast());
        assertFalse(recorder.isFinishing());
        // 3, 2, 1, then one mascot's 7350 ms of recording, then the merge
        idleFor(3100);
        // At 4200 ms in, the countdown image is gone but no screen has been started, because the
        // recording is still running.
        assertEquals(View.GONE, recorder.findViewById(R.id.count_time_down_iv).getVisibility());
        assertNull(shadowOf(recorder).peekNextStartedActivity());
        // the recorder ignores a second toggle within 500 ms by the wall clock, which the looper's clock does not move
        sleep(600);
        // Another 9200 ms brings looper time to 13,400 ms, past the end of the 7350 ms recording
        // and the merge that follows it.
        idleFor(7500 + 1700);
        Intent edit = shadowOf(recorder).getNextStartedActivity();
        assertEquals(ARVideoEditActivity_.class.getName(), edit.getComponent().getClassName());
        assertTrue(new File(edit.getStringExtra("VideoFilePath")).isFile());
        // The editor receives the pictures of every mascot flattened into one list of URLs, here
        // just the one picture.
        assertEquals(Arrays.asList(mBase + "/media/mascot_star.png"),
                JSON.parseArray(edit.getStringExtra("KEY_MASCOT_PIC_LIST"), String.class));
        assertEquals(1021, edit.getIntExtra("KEY_CHAPTER_ID", 0));
        // The recorder finishes itself once it has handed the clip to the editor.
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void recorderWithoutMascotsSaysSoAndRecordsNothing() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An entry with audio but an empty pics list counts as having no target.
        Intent intent = new Intent(app(), AdvARRecorderActivity_.class).putExtra("KEY_MASCOT_LIST", "[{\"audio\":\"a.wav\",\"pics\":[]}]");
        AdvARRecorderActivity_ recorder = start(intent, AdvARRecorderActivity_.class);
        // ReportJobsTest.dialogMessage reads the message of the latest dialog, which here reports
        // that there is no AR show target.
        assertEquals("数据错误，没有AR秀目标", ReportJobsTest.dialogMessage());
        // 15 s of looper time is longer than the whole successful recording run, yet no screen is
        // started.
        idleFor(15000);
        assertNull(shadowOf(recorder).getNextStartedActivity());
    }

    @Test
    public void olderRecorderCountsDownRecordsTheCameraAndOpensThePreview() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Only a front camera is registered, with a 270 degree orientation.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
        Intent intent = new Intent(app(), ARRecordActivity_.class)
                .putExtra("KEY_COURSE_ID", 102).putExtra("KEY_CHAPTER_ID", 1021).putExtra("KEY_MASCOT_LIST", mascots());
        ARRecordActivity_ recorder = start(intent, ARRecordActivity_.class);
        SurfaceView surface = recorder.findViewById(R.id.camera_show_view);
        // A surface is not reported as created on its own here, so each callback registered on the
        // holder is told by hand.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        idleFor(1100);
        // After 1100 ms, the countdown label reads 3.
        assertEquals("3", ((TextView) recorder.findViewById(R.id.id_tv_countdown)).getText().toString());
        // three count-down ticks, then seven ticks of recording for the one mascot
        idleFor(10 * 1050);
        // 1100 ms plus 10 × 1050 ms gives 11,600 ms of looper time, enough for three countdown
        // ticks and seven recording ticks.
        Intent preview = shadowOf(recorder).getNextStartedActivity();
        assertEquals(ARPreviewActivity_.class.getName(), preview.getComponent().getClassName());
        assertTrue(new File(preview.getStringExtra("KEY_STRING")).isFile());
        assertEquals(1021, preview.getIntExtra("KEY_CHAPTER_ID", 0));
        // The preview's mascot list uses a different shape from the recorder's input: each entry
        // has a single pic field instead of a pics array.
        assertEquals(mBase + "/media/mascot_star.png", JSON.parseArray(preview.getStringExtra("KEY_MASCOT_LIST")).getJSONObject(0).getString("pic"));
    }

    @Test
    public void olderRecorderTappedDuringTheCountdownRecordsToTheEnd() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // This time the camera info keeps its default orientation.
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
        // No course or chapter id is given, only the mascots.
        Intent intent = new Intent(app(), ARRecordActivity_.class).putExtra("KEY_MASCOT_LIST", mascots());
        ARRecordActivity_ recorder = start(intent, ARRecordActivity_.class);
        SurfaceView surface = recorder.findViewById(R.id.camera_show_view);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        idleFor(1100);
        // The tap lands 1100 ms in, while the countdown is still running.
        recorder.findViewById(R.id.record_button).performClick();
        // the count-down's last two ticks, tick zero and one tick of recording
        idleFor(4 * 1050);
        // At 5300 ms, no preview has opened, so the tap did not cut the countdown or the recording
        // short.
        assertNull(shadowOf(recorder).peekNextStartedActivity());
        // Another 6300 ms brings the total to 11,600 ms, the same point at which the untouched run
        // opened its preview.
        idleFor(6 * 1050);
        assertEquals(ARPreviewActivity_.class.getName(), shadowOf(recorder).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editorPutsTheMascotsOnTheClipAndOpensThePreview() throws IOException {
        byte[] bytes = "recorded clip".getBytes();
        // Registered under its content URI, the form the editor opens it by.
        File video = clip("edit.mp4", bytes, true);
        Intent intent = new Intent(app(), ARVideoEditActivity_.class)
                .putExtra("VideoFilePath", video.getPath())
                .putExtra("KEY_MASCOT_PIC_LIST", JSON.toJSONString(Arrays.asList(mBase + "/media/mascot_star.png")))
                .putExtra("KEY_MASCOT_LIST", mascots()).putExtra("KEY_COURSE_ID", 102).putExtra("KEY_CHAPTER_ID", 1021);
        ARVideoEditActivity_ editor = start(intent, ARVideoEditActivity_.class);
        // The editor works in the background, so the looper is idled until it starts the next
        // screen.
        TestSupport.idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(ARPreviewActivity_.class.getName(), preview.getComponent().getClassName());
        assertEquals(1021, preview.getIntExtra("KEY_CHAPTER_ID", 0));
        // The mascot JSON reaches the preview unchanged.
        assertEquals(mascots(), preview.getStringExtra("KEY_MASCOT_LIST"));
        // The preview's file holds exactly the bytes of the input clip.
        assertArrayEquals(bytes, Files.readAllBytes(new File(preview.getStringExtra("KEY_STRING")).toPath()));

        // redo in the preview goes back to the recorder with the same lesson and mascots
        ARPreviewActivity_ previewScreen = start(preview, ARPreviewActivity_.class);
        // Redo starts the advanced recorder, not the older one, and closes the preview.
        previewScreen.findViewById(R.id.id_btn_redo).performClick();
        Intent redo = shadowOf(previewScreen).getNextStartedActivity();
        assertEquals(AdvARRecorderActivity_.class.getName(), redo.getComponent().getClassName());
        assertEquals(102, redo.getIntExtra("KEY_COURSE_ID", 0));
        assertEquals(mascots(), redo.getStringExtra("KEY_MASCOT_LIST"));
        assertTrue(previewScreen.isFinishing());
    }

    @Test
    public void previewPublishesTheShowAndOpensItsReport() throws IOException {
        // Publishing needs an account, so a test user is logged in first.
        TestSupport.login("union-lele");
        byte[] bytes = "lele's AR show".getBytes();
        // Registered under its plain path, the form the preview and its first-frame task use.
        File video = clip("publish.mp4", bytes, false);
        Intent intent = new Intent(app(), ARPreviewActivity_.class).putExtra("KEY_STRING", video.getPath())
                .putExtra("KEY_COURSE_ID", 102).putExtra("KEY_CHAPTER_ID", 1021).putExtra("KEY_MASCOT_LIST", mascots());
        ARPreviewActivity_ preview = start(intent, ARPreviewActivity_.class);
        // Play opens the player with the same clip path the preview was given.
        preview.findViewById(R.id.id_btn_ar_play).performClick();
        Intent player = shadowOf(preview).getNextStartedActivity();
        assertEquals(ARPlayerActivity_.class.getName(), player.getComponent().getClassName());
        assertEquals(video.getPath(), player.getStringExtra("KEY_STRING"));

        CompleteListener listener = new CompleteListener();
        // The listener is registered before next is clicked so it sees the completion event, and
        // it is unregistered in finally so it does not stay on the default bus for later tests.
        EventBus.getDefault().register(listener);
        try {
            // the first frame is cached in the background before the thumbnail can go up
            TestSupport.idleUntil(() -> !com.britetro.littlebud.lib.task.LoadVideoFirstFrameTask.getCacheFirstFrame(video.getPath()).isEmpty());
            preview.findViewById(R.id.id_btn_next).performClick();
            TestSupport.idleUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // Exactly one completion event was posted for one publish.
        assertEquals(1, listener.count);
        Intent report = shadowOf(preview).getNextStartedActivity();
        assertEquals(ReportActivity_.class.getName(), report.getComponent().getClassName());
        // The report screen receives the server's report as JSON in KEY_JSON.
        GenericReportResponse response = JSON.parseObject(report.getStringExtra("KEY_JSON"), GenericReportResponse.class);
        assertEquals(1, response.getShows().size());
        String showUrl = response.getInfo().getInfo().getShow_address();
        // The report's own show address matches its single show entry.
        assertEquals(showUrl, response.getShows().get(0).getShow_address());
        // the uploaded video and thumbnail are served back from the URLs the report holds
        assertArrayEquals(bytes, fetch(showUrl));
        // Only checks that the thumbnail is not empty, since its bytes come from the first-frame
        // bitmap rather than from the clip.
        assertTrue(fetch(response.getShows().get(0).getShow_thumbnail()).length > 0);
    }

    @Test
    public void previewWhoseUploadFailsPostsNoReport() {
        TestSupport.login("union-lele");
        // the clip is gone, so the upload calls back with success false
        Intent intent = new Intent(app(), ARPreviewActivity_.class).putExtra("KEY_STRING", new File(app().getExternalCacheDir(), "gone.mp4").getPath())
                .putExtra("KEY_COURSE_ID", 102).putExtra("KEY_CHAPTER_ID", 1021).putExtra("KEY_MASCOT_LIST", mascots());
        ARPreviewActivity_ preview = start(intent, ARPreviewActivity_.class);
        // Next with a clip that does not exist.
        preview.findViewById(R.id.id_btn_next).performClick();
        TestSupport.idleUntil(() -> "AR秀上传失败".equals(ReportJobsTest.dialogMessage()));
        // On failure, no report screen is started and the preview stays open.
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void uploadOfAMissingFileReportsFileNotFound() {
        // One-element slots let the anonymous callback hand back its result and message.
        String[] result = new String[2];
        new UploadFile2OSSUtil().asyncUpload(new File(app().getCacheDir(), "none.wav").getPath(), "user_speak/x.wav",
                new UploadFile2OSSUtil.ProgressCallbackAdapter() {
                    @Override
                    public void doNext(boolean isOK, String msg) {
                        result[0] = String.valueOf(isOK);
                        result[1] = msg;
                    }
                });
        // These assertions run right after asyncUpload returns, so they depend on the missing-file
        // callback running before the call returns.
        assertEquals("false", result[0]);
        assertEquals("FileNotFound", result[1]);
    }

    private ARShowDetailActivity_ openShow(int id) {
        // Only the id is set; the detail page loads the rest of the show from the server.
        WorkShowBean bean = new WorkShowBean();
        bean.setId(id);
        Intent intent = new Intent(app(), ARShowDetailActivity_.class).putExtra("KEY_SERIALIZABLE_BEAN", bean);
        return start(intent, ARShowDetailActivity_.class);
    }

    @Test
    public void showDetailTakesAStarAndAComment() {
        TestSupport.login("union-xiaoming");
        ARShowDetailActivity_ detail = openShow(6002);
        RecyclerView rv = detail.findViewById(R.id.id_rv_ar_detail);
        // The first three rows are fixed, with the work at row 0 and the stars at row 1; any rows
        // after them are comments.
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() >= 3);
        View work = ReportJobsTest.row(rv, 0).itemView;
        assertEquals("儿歌启蒙（免费）", ((TextView) work.findViewById(R.id.id_tv_course_name)).getText().toString());
        // For example, 5 items give 2 comments, and a new comment would then land at index 5.
        int comments = rv.getAdapter().getItemCount() - 3;

        work.findViewById(R.id.id_iv_works_praise).performClick();
        TestSupport.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stars row's count text is rebound once the server accepts the star.
        TestSupport.idleUntil(() -> ((TextView) ReportJobsTest.row(rv, 1).itemView.findViewById(R.id.id_tv_like_count))
                .getText().toString().startsWith("共"));
        // The praise button is read again from a freshly bound row 0, because the star refresh may
        // have rebound the rows.
        assertFalse(ReportJobsTest.row(rv, 0).itemView.findViewById(R.id.id_iv_works_praise).isEnabled());

        // an empty comment is refused here; a real one reaches the server and shows up as a row
        EditText input = detail.findViewById(R.id.id_et_ar_input);
        // A comment of only spaces counts as empty.
        input.setText("   ");
        // This button sends the comment.
        detail.findViewById(R.id.id_btn_ar_emoji).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        input.setText("小羊好可爱");
        detail.findViewById(R.id.id_btn_ar_emoji).performClick();
        // Waits for exactly one new row, which is added at the end, after the existing comments.
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == comments + 4);
        View comment = ReportJobsTest.row(rv, comments + 3).itemView;
        assertEquals("小羊好可爱", ((TextView) comment.findViewById(R.id.id_tv_comment_content)).getText().toString());
        assertEquals("小明", ((TextView) comment.findViewById(R.id.id_tv_comment_nickname)).getText().toString());
        // The input is cleared after a successful send.
        assertEquals("", input.getText().toString());

        // the stars row opens the list of who starred
        ReportJobsTest.row(rv, 1).itemView.findViewById(R.id.id_container_ar_like).performClick();
        // Clicking the stars row opens the list of users who starred the show.
        Intent stars = shadowOf(detail).getNextStartedActivity();
        assertEquals(StarsListActivity_.class.getName(), stars.getComponent().getClassName());
        StarsListActivity_ list = start(stars, StarsListActivity_.class);
        RecyclerView starsRv = list.findViewById(R.id.id_rv_stars);
        // The first star belongs to the user who just starred, whose nickname also appeared on the
        // new comment.
        assertEquals("小明", ((TextView) ReportJobsTest.row(starsRv, 0).itemView.findViewById(R.id.id_tv_stars_name)).getText().toString());
    }

    @Test
    public void guestSeesTheShowPlayAndIsSentToLogInToShare() {
        // opened from a report's show row: the bean carries the video, which the page is asked to play
        ChildShowDTO dto = new ChildShowDTO();
        // Only an id and a video address are set, the fields a report's show row carries.
        dto.setId(6001);
        dto.setShow_address(mBase + "/media/show_6001.mp4");
        ARShowDetailActivity_ detail = start(new Intent(app(), ARShowDetailActivity_.class)
                .putExtra("KEY_SERIALIZABLE_BEAN", new WorkShowBean(dto)), ARShowDetailActivity_.class);
        RecyclerView rv = detail.findViewById(R.id.id_rv_ar_detail);
        // Four or more rows means at least one comment sits after the three fixed rows.
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() >= 4);
        android.webkit.WebView web = (android.webkit.WebView) ((X5WebView) detail.findViewById(R.id.id_x5_web)).getView();
        // The page first loads a player page bundled in assets.
        assertEquals("file:///android_asset/html/video_player_h5.html", shadowOf(web).getLastLoadedUrl());
        // The page-finished callback is fired by hand, and 1100 ms later the show's video is
        // handed to the page's playVideo script.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idleFor(1100);
        assertEquals("javascript:playVideo('" + dto.getShow_address() + "')", shadowOf(web).getLastLoadedUrl());

        // Row 3 is the first comment, which the server returns for this show.
        assertEquals("唱得真好听！", ((TextView) ReportJobsTest.row(rv, 3).itemView.findViewById(R.id.id_tv_comment_content)).getText().toString());
        detail.findViewById(R.id.id_iv_custom_toolbar_share).performClick();
        // Sharing while logged out shows a not-logged-in dialog instead.
        assertEquals("你还没有登录哦！", ReportJobsTest.dialogMessage());
        // Confirming that dialog sends the guest to the login screen.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_dialog_confirm).performClick();
        assertEquals(LoginRegActivity_.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileCameraButtonRecordsAndPlaysTheClip() {
        TestSupport.login("union-xiaoming");
        V2ProfileActivity_ profile = start(new Intent(app(), V2ProfileActivity_.class), V2ProfileActivity_.class);
        // The profile camera button opens the minimal recorder.
        profile.findViewById(R.id.id_btn_open_camera).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(MinimalismVideoRecorderActivity.class.getName(), intent.getComponent().getClassName());
        MinimalismVideoRecorderActivity recorder = start(intent, MinimalismVideoRecorderActivity.class);
        SurfaceView surface = recorder.findViewById(R.id.surfaceView);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        recorder.findViewById(R.id.start).performClick();
        // Start disables itself while recording is in progress.
        assertFalse(recorder.findViewById(R.id.start).isEnabled());
        recorder.findViewById(R.id.stop).performClick();
        // Stopping opens the video player.
        Intent player = shadowOf(recorder).getNextStartedActivity();
        assertEquals(VideoPlayerActivity2.class.getName(), player.getComponent().getClassName());
    }

    @Test
    public void leavingTheRecorderWhileRecordingGivesBackTheRingVolume() {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // Ring volume is set to 5 with no flags, so the recorder has a known level to restore.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        MinimalismVideoRecorderActivity recorder = start(new Intent(app(), MinimalismVideoRecorderActivity.class),
                MinimalismVideoRecorderActivity.class);
        SurfaceView surface = recorder.findViewById(R.id.surfaceView);
        // A copy of the callbacks is taken so the create and destroy calls reach the same
        // callbacks, even if the holder's own list changes in between.
        List<SurfaceHolder.Callback> callbacks = new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks());
        callbacks.forEach(callback -> callback.surfaceCreated(surface.getHolder()));
        recorder.findViewById(R.id.start).performClick();
        // Recording silences the ring stream.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));
        callbacks.forEach(callback -> callback.surfaceDestroyed(surface.getHolder()));
        // Destroying the surface while recording restores the ring volume to 5 and enables start
        // again.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertTrue(recorder.findViewById(R.id.start).isEnabled());
    }
}
