/*
 * Robolectric tests for the report screens: study statistics on the profile, the per-course report
 * grid, the V2 and v1 chapter reports and the v1 report list. They run against the server from
 * TestSupport, logged in as the same account. Screens are opened through start, which keeps every
 * ActivityController so tearDown can end them, and the account is logged out before and after each
 * test so no login carries over. Rows are reached through row, which lays a RecyclerView out on a
 * tall area. Taps are checked through the next started intent, the latest dialog's text or the
 * latest toast.
 */
package com.britetro.littlebud.report;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.bean.v2.report.StudyReportResponse;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.utils.JNumberUtil;
import com.britetro.littlebud.mvp.model.bean.WorkShowBean;
import com.britetro.littlebud.mvp.model.request.v2.V2ProfileReportRequest;
import com.britetro.littlebud.ui.AIReportActivity_;
import com.britetro.littlebud.ui.ARShowDetailActivity_;
import com.britetro.littlebud.ui.ReportActivity_;
import com.britetro.littlebud.ui.ReportListActivity_;
import com.britetro.littlebud.ui.v2.V2CourseReportListActivity_;
import com.britetro.littlebud.ui.v2.V2ProfileActivity_;
import com.britetro.littlebud.ui.v2.V2ReportActivity_;
import com.fentavel.camera.ARPlayerActivity_;
import com.fentavel.lib.widget.BottomShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Learning statistics, the course report grid, the V2 and v1 chapter reports and the v1 report list. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    /**
     * Controllers of the activities opened through start in the current test; tearDown walks only
     * this list, so an activity built directly with Robolectric is not ended here.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.server();
        // Logging out right after the server call means a test that needs an account must call
        // TestSupport.login itself.
        SAccountUtil.logout();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : mControllers) {
            // Takes each activity through pause, stop and destroy in the order it was started,
            // since setup left it resumed.
            c.pause().stop().destroy();
        }
        // @After runs even when the test failed, so the next test still starts logged out.
        SAccountUtil.logout();
    }

    /** A callback whose failure fails the test. */
    abstract static class Ok<T, V> extends HttpCallbackAdapter<T, V> {
        @Override
        public void onFail(T request, int code, String msg) {
            // The error text joins code and message, e.g. code 401 with message m gives "401 m".
            throw new AssertionError(code + " " + msg);
        }
    }

    /**
     * Builds an explicit intent to cls and runs setup, which creates, starts, resumes and shows
     * the activity before it is returned. The controller is recorded for tearDown.
     */
    private <T extends Activity> T start(Class<T> cls, String keyString) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        // A null key leaves the KEY_STRING extra out entirely, as for the profile screen, which is
        // opened without one.
        if (keyString != null) {
            intent.putExtra("KEY_STRING", keyString);
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        mControllers.add(controller);
        return controller.get();
    }

    /** Lays the list out as a tall screen would, so that every row has a view to click. */
    public static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        // The pass runs twice on a 1080 by 20000 pixel area. findViewHolderForAdapterPosition
        // returns null for a position with no bound holder, and callers use the result directly,
        // so an unbound row shows up as a NullPointerException.
        for (int i = 0; i < 2; i++) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 20000);
        }
        return rv.findViewHolderForAdapterPosition(position);
    }

    /**
     * Reads the content TextView of the most recent dialog Robolectric recorded, or returns null
     * when no dialog was made. A dialog without id_tv_dialog_content makes getText throw.
     */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.id_tv_dialog_content)).getText().toString();
    }

    /**
     * Throws if root has no view with that id, or if the view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next intent off the activity's started-activity queue, so successive calls return
     * successive starts and then null.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void studyStatisticsShowWhatTheServerCounted() {
        TestSupport.login("union-xiaoming");
        V2ProfileActivity_ profile = start(V2ProfileActivity_.class, null);
        profile.findViewById(R.id.id_tv_profile_menu_report).performClick();
        // The banner only takes this prefix once the screen has filled in its data, so the later
        // reads see loaded values.
        TestSupport.idleUntil(() -> text(profile.getWindow().getDecorView(), R.id.id_tv_report_banner).startsWith("学习第"));

        // A one-element array lets the anonymous callback hand its response back to the test
        // method.
        StudyReportResponse[] expected = new StudyReportResponse[1];
        new V2ProfileReportRequest(profile).setHttpCallback(new Ok<V2ProfileReportRequest, StudyReportResponse>() {
            @Override
            public void onResult(V2ProfileReportRequest request, StudyReportResponse response) {
                expected[0] = response;
            }
        }).get();
        TestSupport.idleUntil(() -> expected[0] != null);
        StudyReportResponse r = expected[0];
        View root = profile.getWindow().getDecorView();
        // Days fill the first %s and chapters the second, e.g. 12 days and 5 chapters give the two
        // numbers in that order.
        assertEquals(String.format("学习第 %s 天，共学习章节 %s 个", r.getTotal_study_days(), r.getTotal_chapters()),
                text(root, R.id.id_tv_report_banner));
        // A positive total rules out a report of zeros matching a screen that was never filled.
        assertTrue(r.getTotal_hours() > 0);
        assertEquals(String.valueOf(r.getTotal_hours()), text(root, R.id.id_tv_study_time_val));
        assertEquals(String.valueOf(r.getTotal_words()), text(root, R.id.id_tv_study_word_val));
        assertEquals(r.getLearning_harvest().getSpeak_hours() + "分钟", text(root, R.id.id_tv_gain_time_2));
        // one row per course studied, its bar set to the fraction of its chapters done
        LinearLayout rows = root.findViewById(R.id.id_container_report_course_progress);
        // One child view per course in the response.
        assertEquals(r.getCourse_progress().size(), rows.getChildCount());
        assertEquals(r.getCourse_progress().get(0).getTitle(), text(rows.getChildAt(0), R.id.id_tv_progress_title));
        // Formats the expected percentage with the same JNumberUtil.numToPercent call, so the
        // check follows that helper's format.
        assertEquals(JNumberUtil.numToPercent(r.getCourse_progress().get(0).getProgress()),
                text(rows.getChildAt(0), R.id.id_tv_study_progress_percent));
        // the weekly chart: seven days, their range above it and the loading tip gone
        assertEquals(7, r.getWeek_report().size());
        // The whole text must be "(", some text, "-", some text, ")", e.g. "(a-b)"; the dates
        // inside are not fixed.
        assertTrue(text(root, R.id.id_tv_charts_time_range).matches("\\(.+-.+\\)"));
        assertEquals(View.GONE, root.findViewById(R.id.id_tv_charts_loading).getVisibility());
    }

    @Test
    public void courseReportGridOpensEachChapterByTypeAndVersion() {
        TestSupport.login("union-xiaoming");
        // course 201 is version 2: a game chapter and an AI live chapter
        V2CourseReportListActivity_ grid = start(V2CourseReportListActivity_.class, "201");
        RecyclerView rv = grid.findViewById(R.id.id_rv_report_list);
        // Three items for course 201: a unit header at 0 and the two chapters at 1 and 2, as the
        // row checks below show.
        TestSupport.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        assertEquals("Unit 1", text(row(rv, 0).itemView, R.id.id_tv_unit_name));
        assertEquals("Red and Blue", text(row(rv, 1).itemView, R.id.id_tv_report_word));
        row(rv, 1).itemView.performClick();
        Intent v2 = next(grid);
        assertEquals(V2ReportActivity_.class.getName(), v2.getComponent().getClassName());
        // The report id goes in KEY_STRING, the same extra start uses.
        assertEquals("5002", v2.getStringExtra("KEY_STRING"));
        row(rv, 2).itemView.performClick();
        Intent live = next(grid);
        assertEquals(AIReportActivity_.class.getName(), live.getComponent().getClassName());
        // the latest live report of that lesson (7001 in the seed, later ones when the live lesson is taken again)
        assertTrue(Integer.parseInt(live.getStringExtra("KEY_STRING")) >= 7001);

        // course 102 is version 1: its studied chapter opens the v1 report, the other one is not studied yet
        V2CourseReportListActivity_ v1Grid = start(V2CourseReportListActivity_.class, "102");
        RecyclerView rv1 = v1Grid.findViewById(R.id.id_rv_report_list);
        TestSupport.idleUntil(() -> rv1.getAdapter() != null && rv1.getAdapter().getItemCount() == 3);
        // Row 1 of the version 1 course opens ReportActivity_, not V2ReportActivity_.
        row(rv1, 1).itemView.performClick();
        Intent v1 = next(v1Grid);
        assertEquals(ReportActivity_.class.getName(), v1.getComponent().getClassName());
        assertEquals("5001", v1.getStringExtra("KEY_STRING"));
        assertEquals("未学习", text(row(rv1, 2).itemView, R.id.id_tv_report_start_title));
        row(rv1, 2).itemView.performClick();
        // A chapter that has not been studied starts no screen and only shows a toast with the
        // row's label.
        assertNull(next(v1Grid));
        assertEquals("未学习", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void v2ChapterReportShowsItsRows() {
        TestSupport.login("union-xiaoming");
        V2ReportActivity_ report = start(V2ReportActivity_.class, "5002");
        RecyclerView rv = report.findViewById(R.id.id_rv_report);
        // Rows arrive after the report loads, so the type checks wait for a non-empty adapter.
        TestSupport.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // daily info, listening, speaking, AR show, counselor, shows, bottom
        int[] types = {0, 2, 3, 4, 12, 5, 6};
        // The count must be exactly seven, and position i must have view type types[i]. Type 1 is
        // absent here, while the v1 report in a later test has it.
        assertEquals(types.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], rv.getAdapter().getItemViewType(i));
        }
        // the only report of its chapter: the server's rank beats all the others
        assertEquals("成功击败了全国100%的同龄小伙伴", text(row(rv, 0).itemView, R.id.id_tv_battle_count));
        // Position 4 holds type 12, the counselor row.
        View counselor = row(rv, 4).itemView;
        assertEquals("Amy老师", text(counselor, R.id.id_tv_teacher_name));
        assertEquals("宝贝发音越来越标准啦，继续每天跟读10分钟哦！", text(counselor, R.id.id_tv_counselor_comment));
        // no WeChat on this device: sharing stops before any picture is made
        row(rv, 6).itemView.findViewById(R.id.id_btn_report_share).performClick();
        // No package named com.tencent.mm is installed in this test, unlike
        // chapterReportIsSharedAgainOnTheSecondTap.
        assertEquals("请先安装微信", dialogMessage());
    }

    @Test
    public void chapterReportOfSomeoneElseIsNotShown() {
        TestSupport.login("union-xiaoming");
        // 5003 is the other child's report
        start(V2ReportActivity_.class, "5003");
        // The message is read from the latest dialog, so this waits until the screen has shown its
        // error dialog.
        TestSupport.idleUntil(() -> "学习报告不存在".equals(dialogMessage()));
        // The v1 report screen is given the same id and must show the same message.
        start(ReportActivity_.class, "5003");
        TestSupport.idleUntil(() -> "学习报告不存在".equals(dialogMessage()));
    }

    @Test
    public void v1ReportListHasCourseAndLiveTabs() {
        TestSupport.login("union-xiaoming");
        ReportListActivity_ list = start(ReportListActivity_.class, "201");
        RecyclerView rv = list.findViewById(R.id.id_rv_report_list);
        // row is called inside the condition, so each check lays the list out again before reading
        // the first row's name.
        TestSupport.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0
                && "Red and Blue".equals(text(row(rv, 0).itemView, R.id.id_tv_report_name)));
        View item = row(rv, 0).itemView;
        // Only the unit suffix is checked; the score itself comes from the server.
        assertTrue(text(item, R.id.id_tv_report_score).endsWith("分"));
        item.performClick();
        Intent report = next(list);
        assertEquals(ReportActivity_.class.getName(), report.getComponent().getClassName());
        // From this list, the chapter that the grid opens in V2ReportActivity_ opens in
        // ReportActivity_ with the same id 5002.
        assertEquals("5002", report.getStringExtra("KEY_STRING"));

        // Switches to the live tab; the same RecyclerView is then reused for its rows.
        list.findViewById(R.id.id_tv_course_category_1).performClick();
        // Runs the main-looper tasks due within the next 300 ms before the rows are polled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Waits until the first row is the live lesson rather than the chapter from the other tab.
        TestSupport.idleUntil(() -> "AI直播：认识动物".equals(text(row(rv, 0).itemView, R.id.id_tv_report_name)));
        row(rv, 0).itemView.performClick();
        Intent live = next(list);
        assertEquals(AIReportActivity_.class.getName(), live.getComponent().getClassName());
        // the latest live report of that lesson (7001 in the seed, later ones when the live lesson is taken again)
        assertTrue(Integer.parseInt(live.getStringExtra("KEY_STRING")) >= 7001);
    }

    @Test
    public void v1ChapterReportShowsStudyRowsAndOpensTheShow() {
        TestSupport.login("union-xiaoming");
        ReportActivity_ report = start(ReportActivity_.class, "5001");
        RecyclerView rv = report.findViewById(R.id.id_rv_report);
        TestSupport.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // All seven types, 0 to 6, in order; the V2 report above has 12 where this one has 1.
        int[] types = {0, 1, 2, 3, 4, 5, 6};
        assertEquals(types.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], rv.getAdapter().getItemViewType(i));
        }
        // The day number varies, so only its place between the fixed words is checked.
        assertTrue(text(row(rv, 0).itemView, R.id.id_tv_daily_title).matches("第\\d+天，今日学习"));
        assertEquals("成功击败了全国100%的同龄小伙伴", text(row(rv, 0).itemView, R.id.id_tv_battle_count));
        // the child's own show plays in the player
        row(rv, 4).itemView.findViewById(R.id.id_btn_ar_play).performClick();
        Intent player = next(report);
        assertEquals(ARPlayerActivity_.class.getName(), player.getComponent().getClassName());
        // Only the path end is checked, since the start of the URL depends on the server's base
        // address.
        assertTrue(player.getStringExtra("KEY_STRING").endsWith("/media/show_6001.mp4"));
        // the chapter's shows: a tap opens the show's detail
        RecyclerView shows = row(rv, 5).itemView.findViewById(R.id.id_rv_report_rank);
        // row works on the nested list inside row 5 as well and lays it out the same way.
        View show = row(shows, 0).itemView;
        assertEquals("小明", text(show, R.id.id_tv_child_name));
        show.findViewById(R.id.id_container_show_rank).performClick();
        Intent detail = next(report);
        assertEquals(ARShowDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The bean's id, 6001, is the same number as in the show's media file name checked above.
        assertEquals(6001, ((WorkShowBean) detail.getSerializableExtra("KEY_SERIALIZABLE_BEAN")).getId());
    }

    @Test
    public void chapterReportIsSharedAgainOnTheSecondTap() {
        TestSupport.login("union-xiaoming");
        TestSupport.bindDownloadService();
        // Registers a package named com.tencent.mm with Robolectric's package manager, so the
        // app's check for WeChat finds it and sharing goes past the install prompt.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // the v2 and the v1 report, each shared to a chat twice
        for (Activity report : new Activity[]{start(V2ReportActivity_.class, "5002"), start(ReportActivity_.class, "5001")}) {
            // The loop covers one report of each version; both have seven rows, and the share
            // button sits in row 6.
            RecyclerView rv = report.findViewById(R.id.id_rv_report);
            TestSupport.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 7);
            for (int i = 0; i < 2; i++) {
                // The dialog seen before the tap is kept, so the wait needs a newly made
                // BottomShareDialog. On the second round the first sheet would otherwise meet the
                // instanceof check at once.
                Dialog before = ShadowDialog.getLatestDialog();
                row(rv, 6).itemView.findViewById(R.id.id_btn_report_share).performClick();
                TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomShareDialog
                        && ShadowDialog.getLatestDialog() != before);
                ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_share_wx).performClick();
                // The start is read from the application's shadow rather than the report
                // activity's.
                Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // A missing start compares null with the package name and fails as an assertion
                // instead of throwing.
                assertEquals("com.tencent.mm", toWeChat == null ? null : toWeChat.getComponent().getPackageName());
            }
        }
    }
}
