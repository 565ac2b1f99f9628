/*
 * Tests the developer menu of MainActivity_, its OSS upload entry, the V2 hub buttons and a
 * template screen under Robolectric. Each test builds its own controllers and destroys them. The
 * menu test walks every adapter position but clicks only labels in its expected map, checks the
 * started class for each, and opens a few targets to check their own behaviour. The upload test
 * writes a video file, triggers the upload entry, and reads the file back over HTTP from the
 * address shown in the result dialog.
 */
package com.britetro.littlebud.dev;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aserbao.androidcustomcamera.whole.record.ui.CameraView;
import com.aserbao.androidcustomcamera.whole.record.ui.MuteCameraView;
import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.message.InboxTest;
import com.britetro.littlebud.ui.AILiveActivity_;
import com.britetro.littlebud.ui.AILiveCameraDemoActivity;
import com.britetro.littlebud.ui.CommonNativeH5Activity_;
import com.britetro.littlebud.ui.CustomCameraActivity;
import com.britetro.littlebud.ui.MainActivity_;
import com.britetro.littlebud.ui.ScanQRActivity_;
import com.britetro.littlebud.ui.VideoPlayerWebActivity_;
import com.britetro.littlebud.ui.v2.V2CollectionActivity_;
import com.britetro.littlebud.ui.v2.V2CopyMeActivity_;
import com.britetro.littlebud.ui.v2.V2CourseCenterActivity_;
import com.britetro.littlebud.ui.v2.V2IndexActivity_;
import com.britetro.littlebud.ui.v2.V2LoginRegActivity_;
import com.britetro.littlebud.ui.v2.V2ProfileActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DevTest {

    @Before
    public void setUp() {
        // Makes sure the test server is running before screens send requests, then logs out so
        // each test starts as a guest.
        TestSupport.server();
        SAccountUtil.logout();
    }

    @Test
    public void developerMenuOpensEachScreen() {
        // Maps each menu label to the activity path after the package prefix, in menu order.
        // Afterwards the number of clicked entries must equal the map's size.
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("登录页面", "ui.LoginRegActivity_");
        expected.put("主页", "ui.IndexActivity_");
        expected.put("消息列表", "ui.InboxActivity_");
        expected.put("消息详情", "ui.MsgDetailActivity_");
        expected.put("课程列表", "ui.CourseCategoryActivity_");
        expected.put("课程介绍", "ui.CourseDetailActivity_");
        expected.put("课程章节列表", "ui.ChapterListActivity_");
        expected.put("课程学习", "ui.LearningActivity_");
        expected.put("个人中心", "ui.ProfileActivity_");
        expected.put("设置", "ui.SettingsActivity_");
        expected.put("JSBridge", "ui.JSBridgeDemoActivity_");
        expected.put("语音评测", "ui.SpeechEvaluatorActivity_");
        expected.put("WebView", "ui.CommonWebActivity_");
        expected.put("视频播放器", "ui.VideoPlayerWebActivity_");
        expected.put("小花苞音乐", "ui.AudioPlayerActivity_");
        expected.put("直播", "ui.LiveActivity_");
        expected.put("AR Record", "ui.AILiveCameraDemoActivity");
        expected.put("AR Report", "ui.ReportListActivity_");
        expected.put("Camera", "ui.CustomCameraActivity");
        // Granted so that both camera screens can start their preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        MainActivity_ activity = controller.get();
        RecyclerView menu = activity.findViewById(R.id.id_rv_main);
        int opened = 0;
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            // Only laid-out positions have view holders, so each position is scrolled into view
            // and awaited before it is read.
            menu.scrollToPosition(i);
            int position = i;
            TestSupport.idleUntil(() -> menu.findViewHolderForAdapterPosition(position) != null);
            TextView item = menu.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.id_tv_menu_name);
            String name = item.getText().toString();
            if (!expected.containsKey(name)) {
                continue;
            }
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The label is the assertion message, so a failure names the menu entry.
            assertEquals(name, "com.britetro.littlebud." + expected.get(name), next.getComponent().getClassName());
            if ("AR Report".equals(name)) {
                assertEquals("1", next.getStringExtra("KEY_STRING"));
            }
            if ("视频播放器".equals(name)) {
                // The player is launched from the captured intent; its back button must finish it.
                ActivityController<?> player = Robolectric.buildActivity(VideoPlayerWebActivity_.class, next).setup();
                assertEquals("视频播放器", ((TextView) player.get().findViewById(R.id.id_tv_custom_toolbar_title)).getText().toString());
                player.get().findViewById(R.id.id_iv_custom_toolbar_back).performClick();
                assertTrue(player.get().isFinishing());
                player.destroy();
            }
            if ("AR Record".equals(name) || "Camera".equals(name)) {
                boolean custom = "Camera".equals(name);
                // Assigning the demo class to this type shows that AILiveCameraDemoActivity
                // extends CustomCameraActivity.
                Class<? extends CustomCameraActivity> type = custom ? CustomCameraActivity.class : AILiveCameraDemoActivity.class;
                ActivityController<?> screen = Robolectric.buildActivity(type, next).setup();
                CameraView camera = screen.get().findViewById(R.id.record_camera_view);
                // Camera uses a plain CameraView, while AR Record uses MuteCameraView. Previewing
                // starts on setup and must stop after back and teardown.
                assertEquals(name, custom ? CameraView.class : MuteCameraView.class, camera.getClass());
                assertTrue(name, camera.isPreviewing());
                screen.get().onBackPressed();
                screen.pause().stop().destroy();
                assertFalse(name, camera.isPreviewing());
            }
            if ("WebView".equals(name)) {
                // The WebView entry passes an article address under KEY_WEBSITE.
                assertTrue(next.getStringExtra("KEY_WEBSITE").startsWith("https://mp.weixin.qq.com/s/"));
            }
            opened++;
        }
        assertEquals(expected.size(), opened);

        activity.findViewById(R.id.id_iv_toolbar_main_scan).performClick();
        // The toolbar's scan icon opens ScanQRActivity_.
        assertEquals(ScanQRActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void ossUploadEntrySendsTheCameraVideoToStorage() throws Exception {
        // The upload entry sends this file, so the bytes written here are the ones compared after
        // the download.
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/20191030_162254.mp4");
        video.getParentFile().mkdirs();
        byte[] bytes = "a short video".getBytes(StandardCharsets.UTF_8);
        Files.write(video.toPath(), bytes);
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        RecyclerView menu = controller.get().findViewById(R.id.id_rv_main);
        // The upload entry is the second-to-last menu item.
        int position = menu.getAdapter().getItemCount() - 2;
        menu.scrollToPosition(position);
        TestSupport.idleUntil(() -> menu.findViewHolderForAdapterPosition(position) != null);
        View item = menu.findViewHolderForAdapterPosition(position).itemView;
        assertEquals("阿里云上传", ((TextView) item.findViewById(R.id.id_tv_menu_name)).getText().toString());
        item.performClick();

        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_dialog_content) != null);
        // The result dialog shows "success = true" on its first line and the stored address on its
        // second.
        String[] lines = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_dialog_content)).getText().toString().split("\n");
        assertEquals("success = true", lines[0]);
        // The storage now holds the video under the address it answered.
        HttpURLConnection connection = (HttpURLConnection) new URL(lines[1]).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void testHubButtonsOpenTheirScreens() {
        ActivityController<V2IndexActivity_> controller = Robolectric.buildActivity(V2IndexActivity_.class).setup();
        V2IndexActivity_ activity = controller.get();
        assertEquals(V2CollectionActivity_.class.getName(), click(activity, R.id.id_btn_user_collection).getComponent().getClassName());
        assertEquals(V2CourseCenterActivity_.class.getName(), click(activity, R.id.id_btn_course_center).getComponent().getClassName());
        Intent h5 = click(activity, R.id.id_btn_native_h5);
        assertEquals(CommonNativeH5Activity_.class.getName(), h5.getComponent().getClassName());
        // The native H5 button passes no KEY_STRING.
        assertNull(h5.getStringExtra("KEY_STRING"));
        // A guest is sent to log in; after logging in the same buttons open the profile.
        assertEquals(V2LoginRegActivity_.class.getName(), click(activity, R.id.id_btn_profile).getComponent().getClassName());
        TestSupport.login("union-xiaoming");
        assertEquals(V2ProfileActivity_.class.getName(), click(activity, R.id.id_btn_user_center).getComponent().getClassName());

        Intent live = click(activity, R.id.id_btn_face_detection);
        assertEquals(AILiveActivity_.class.getName(), live.getComponent().getClassName());
        // The face-detection button passes 1 under KEY_INTEGER; the default of 0 would show the
        // extra is missing.
        assertEquals(1, live.getIntExtra("KEY_INTEGER", 0));
        controller.pause().stop().destroy();
    }

    /**
     * Clicks the view and returns the intent it started, or null if none.
     */
    private static Intent click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void screenTemplateClosesOnBack() {
        ActivityController<V2CopyMeActivity_> controller = Robolectric.buildActivity(V2CopyMeActivity_.class).setup();
        // The template screen finishes on its toolbar back button.
        controller.get().findViewById(R.id.id_iv_custom_toolbar_back).performClick();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
