/*
 * Drives the v1 course screens under Robolectric against the TestSupport server, clicking rows and
 * buttons and checking which screen each click starts and with which extras. Each test begins
 * logged out. Activities are started through start, so tearDown can pause, stop and destroy them.
 * Lists filled from the server are awaited with TestSupport.idleUntil before any assertion, and
 * the fragment, list and rows helpers find each tab's list and count only its course rows. Login,
 * ownership, dialog text and started intents come from CourseKit and TestSupport. Shares are
 * simulated by posting ShareSuccessEvent on EventBus, since no WeChat is installed.
 */
package com.britetro.littlebud.course;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.bean.index.CategoryBean;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.net.bean.LocalTokenCache;
import com.britetro.littlebud.mvp.model.bean.CourseBean;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.britetro.littlebud.ui.ChapterListActivity_;
import com.britetro.littlebud.ui.CourseCategoryActivity_;
import com.britetro.littlebud.ui.CourseDetailActivity_;
import com.britetro.littlebud.ui.CourseListActivity_;
import com.britetro.littlebud.ui.LearningActivity_;
import com.britetro.littlebud.ui.LoginRegActivity_;
import com.britetro.littlebud.ui.MyCourseActivity_;
import com.britetro.littlebud.ui.fragment.InterestCourseFragment;
import com.britetro.littlebud.ui.fragment.SystemCourseFragment;
import com.fentavel.lib.wechat.event.ShareSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.britetro.littlebud.course.CourseKit.dialogText;
import static com.britetro.littlebud.course.CourseKit.dialogView;
import static com.britetro.littlebud.course.CourseKit.next;
import static com.britetro.littlebud.course.CourseKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The v1 catalogue (categories, course list, my courses, course detail and unlock, chapter list). */
@RunWith(RobolectricTestRunner.class)
public class CourseCatalogueTest {
    /**
     * Holds the controllers that start created, so tearDown can end each one. A test that ends one
     * early removes it from this list first, so it is not destroyed twice.
     */
    private final List<ActivityController<?>> mStarted = new ArrayList<>();
    /**
     * The server's base URL, read in setUp; the payment addresses asserted from browser intents
     * begin with it.
     */
    private String mBase;

    @Before
    public void setUp() {
        // Logging out afterwards makes every test start as a guest unless it calls
        // TestSupport.login.
        mBase = TestSupport.server().baseUrl();
        SAccountUtil.logout();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : mStarted) {
            // Runs the lifecycle down from the resumed state that setup() reached: pause, then
            // stop, then destroy.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests have been sent before the test reads them.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        mStarted.add(controller);
        return controller;
    }

    /**
     * Skips fragments whose view is not created yet and returns null while none matches, so the
     * callers can poll until the tab is ready.
     */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = fragment(activity, type);
        // A missing fragment gives a null list, which rows reports as -1, so a polled condition
        // stays false until the tab exists.
        return fragment == null ? null : fragment.getView().findViewById(R.id.id_rv_course);
    }

    /** Course rows shown, without the list's footer. */
    private static int rows(RecyclerView list) {
        // Only children holding a course name view are counted. A null list skips the loop and
        // yields -1, which keeps "not shown yet" apart from "shown but empty" (0).
        int rows = 0;
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            rows += list.getChildAt(i).findViewById(R.id.id_tv_course_name) != null ? 1 : 0;
        }
        return list == null ? -1 : rows;
    }

    private static Intent detailOf(int courseId) {
        // The v1 detail screen reads a CourseBean under KEY_SERIALIZABLE_BEAN; only the id is set,
        // and the screen loads everything else from the server.
        return new Intent().putExtra("KEY_SERIALIZABLE_BEAN", new CourseBean(courseId));
    }

    @Test
    public void browsesACategoryInItsSystemAndInterestTabs() {
        CategoryBean english = new CategoryBean();
        english.setType(1);
        english.setName("英语");
        english.setCategory(1);
        CourseCategoryActivity_ screen = start(CourseCategoryActivity_.class,
                new Intent().putExtra("KEY_SERIALIZABLE_BEAN", english)).get();
        assertEquals("英语", text(screen, R.id.id_tv_custom_toolbar_title));
        // Waits until both tabs have loaded: at least one system row and exactly one interest row.
        TestSupport.idleUntil(() -> rows(list(screen, SystemCourseFragment.class)) > 0
                && rows(list(screen, InterestCourseFragment.class)) == 1);
        // System courses (course_type 2) of the category: the two v1 series and the free one of the album.
        RecyclerView systemList = list(screen, SystemCourseFragment.class);
        // Only rows that are laid out have view holders, so the test scrolls to adapter position 2
        // and waits before reading the third row. It then scrolls back, so position 0 is bound
        // again for the click below.
        systemList.scrollToPosition(2);
        TestSupport.idleUntil(() -> systemList.findViewHolderForAdapterPosition(2) != null);
        assertEquals("字母儿歌（免费体验）", text(systemList.findViewHolderForAdapterPosition(2).itemView, R.id.id_tv_course_name));
        systemList.scrollToPosition(0);
        TestSupport.idleUntil(() -> systemList.findViewHolderForAdapterPosition(0) != null);

        View interest = list(screen, InterestCourseFragment.class).getChildAt(0);
        assertEquals("云课堂：认识颜色", text(interest, R.id.id_tv_course_name));
        assertEquals("1节课", text(interest, R.id.id_tv_course_desc));
        View system = systemList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("字母王国 Hello ABC", text(system, R.id.id_tv_course_name));
        // A system row passes a CourseDetailResponse under KEY_SERIALIZABLE_BEAN_2, unlike the
        // flat list, which passes a CourseBean under KEY_SERIALIZABLE_BEAN.
        system.performClick();
        CourseDetailResponse picked = (CourseDetailResponse) next(screen, CourseDetailActivity_.class)
                .getSerializableExtra("KEY_SERIALIZABLE_BEAN_2");
        assertEquals(101, picked.getId());

        // With no intent there is no CategoryBean, and the screen shows an error dialog instead of
        // loading.
        start(CourseCategoryActivity_.class, null);
        assertEquals("数据异常，无法查看。", dialogText());
    }

    @Test
    public void flatListOpensTheDetailOfACourse() {
        CategoryBean songs = new CategoryBean();
        songs.setType(1);
        songs.setName("儿歌");
        songs.setCategory(2);
        CourseListActivity_ screen = start(CourseListActivity_.class, new Intent().putExtra("KEY_SERIALIZABLE_BEAN", songs)).get();
        RecyclerView list = screen.findViewById(R.id.id_rv_course);
        // Category 2 yields exactly two course rows, the first being the free song course with id
        // 102.
        TestSupport.idleUntil(() -> rows(list) == 2);
        assertEquals("儿歌", text(screen, R.id.id_tv_custom_toolbar_title));
        assertEquals("儿歌启蒙（免费）", text(list.getChildAt(0), R.id.id_tv_course_name));
        list.getChildAt(0).performClick();
        assertEquals(102, ((CourseBean) next(screen, CourseDetailActivity_.class)
                .getSerializableExtra("KEY_SERIALIZABLE_BEAN")).getId());
    }

    @Test
    public void courseListWithoutACategoryOpensEmptyUnderItsDefaultTitle() {
        CourseListActivity_ screen = start(CourseListActivity_.class, null).get();
        assertEquals("课程列表", text(screen, R.id.id_tv_custom_toolbar_title));
        // The list exists but holds nothing, so rows gives 0 rather than -1.
        assertEquals(0, rows(screen.findViewById(R.id.id_rv_course)));
    }

    @Test
    public void ownedCoursesStartLearningOnlyOnceTheOfficialAccountIsFollowed() {
        // 小明 follows the account: his own course opens the lesson.
        TestSupport.login("union-xiaoming");
        // Here start returns the controller, and get() gives the activity.
        MyCourseActivity_ mine = start(MyCourseActivity_.class, null).get();
        assertEquals("已购课程", text(mine, R.id.id_tv_custom_toolbar_title));
        TestSupport.idleUntil(() -> rows(list(mine, InterestCourseFragment.class)) == 2);
        // Owned courses appear only in the interest tab; the system tab exists and is empty.
        assertEquals(0, rows(list(mine, SystemCourseFragment.class)));
        list(mine, InterestCourseFragment.class).getChildAt(0).performClick();
        // Opening the lesson waits on a server check of the follow, so the started activity is
        // polled for rather than read at once.
        TestSupport.idleUntil(() -> shadowOf(mine).peekNextStartedActivity() != null);
        assertEquals(102, ((CourseDetailResponse) next(mine, LearningActivity_.class)
                .getSerializableExtra("KEY_SERIALIZABLE_BEAN_2")).getId());

        // 乐乐 does not (HTTP 400): the guide copies the account name and checks again on return.
        mStarted.remove(0).pause().stop().destroy();
        TestSupport.login("union-lele");
        ActivityController<MyCourseActivity_> controller = start(MyCourseActivity_.class, null);
        MyCourseActivity_ hers = controller.get();
        TestSupport.idleUntil(() -> rows(list(hers, InterestCourseFragment.class)) == 1);
        list(hers, InterestCourseFragment.class).getChildAt(0).performClick();
        // The follow check fails for this account, so the guide dialog with its copy button
        // appears instead of a lesson.
        TestSupport.idleUntil(() -> CourseKit.showing(R.id.id_btn_dialog_copy));
        dialogView(R.id.id_btn_dialog_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) hers.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("示例公众号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制，请到微信中搜索关注吧。", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming stands for the return from WeChat. The check runs again, and
        // because it fails again, the guide shows once more.
        controller.pause().resume();
        TestSupport.idleUntil(() -> CourseKit.showing(R.id.id_btn_dialog_copy));
        // getNextStartedActivity consumes what it returns, so null here means no lesson was
        // started at any point.
        assertEquals(null, shadowOf(hers).getNextStartedActivity());
    }

    @Test
    public void ownedCoursesRefreshedToNoneLeaveTheListEmpty() {
        TestSupport.login("union-xiaoming");
        MyCourseActivity_ mine = start(MyCourseActivity_.class, null).get();
        TestSupport.idleUntil(() -> rows(list(mine, InterestCourseFragment.class)) == 2);
        // Registers and logs in a user who owns nothing. The refresh below then asks the server
        // under that login, and the list empties to 0 rows.
        CourseKit.newUser();
        // Called directly, as a pull-to-refresh would call it.
        fragment(mine, InterestCourseFragment.class).onRefresh();
        TestSupport.idleUntil(() -> rows(list(mine, InterestCourseFragment.class)) == 0);
    }

    @Test
    public void freeCourseUnlocksAfterThreeSharesAndThenAsksToFollowTheAccount() {
        // A fresh user owns nothing and follows nothing, which puts course 102 into its
        // share-to-unlock state.
        String user = CourseKit.newUser();
        CourseDetailActivity_ detail = start(CourseDetailActivity_.class, detailOf(102)).get();
        TextView feature = detail.findViewById(R.id.id_btn_start_learning);
        TestSupport.idleUntil(() -> "分享三个群聊解锁课程".equals(feature.getText().toString()));
        assertEquals("儿歌启蒙（免费）", text(detail, R.id.id_tv_custom_toolbar_title));
        // X5WebView wraps a platform WebView reached through getView. Its shadow records the HTML
        // loaded with a base URL, which must contain the course description.
        WebView web = (WebView) ((X5WebView) detail.findViewById(R.id.id_x5_web)).getView();
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<body><p>10首经典英文儿歌。</p></body>"));

        // No WeChat here: the share stops at its check, and the test posts what WXEntryActivity posts per share.
        feature.performClick();
        assertEquals("请先安装微信", dialogText());
        // Each post counts as one share. After the third, the button turns to "开始学习" and the
        // server records course 102 as owned.
        for (int i = 0; i < 3; i++) {
            EventBus.getDefault().post(new ShareSuccessEvent());
        }
        TestSupport.idleUntil(() -> "开始学习".equals(feature.getText().toString()));
        assertTrue(CourseKit.owns(user, 102));

        // A new child follows no account yet: learning waits for the guide.
        feature.performClick();
        TestSupport.idleUntil(() -> CourseKit.showing(R.id.id_btn_dialog_copy));
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void paidCourseIsPaidInTheBrowserAndSharingDoesNotUnlockIt() {
        TestSupport.login("union-xiaoming");
        // This time the detail receives a CourseDetailResponse under KEY_SERIALIZABLE_BEAN_2
        // instead of a CourseBean.
        ActivityController<CourseDetailActivity_> controller = start(CourseDetailActivity_.class,
                new Intent().putExtra("KEY_SERIALIZABLE_BEAN_2", new CourseDetailResponse(101)));
        CourseDetailActivity_ detail = controller.get();
        TextView feature = detail.findViewById(R.id.id_btn_start_learning);
        TestSupport.idleUntil(() -> "\u00a599.0   购买".equals(feature.getText().toString()));
        View freeChapter = detail.findViewById(R.id.id_btn_free_learning);
        // A paid course still offers its free chapter button.
        assertEquals(View.VISIBLE, freeChapter.getVisibility());

        feature.performClick();
        // Payment happens in the system browser, at the server's pay address with the cached token
        // and course_id=101.
        assertEquals(mBase + "/pay/course/?token=" + LocalTokenCache.getLocalCacheToken() + "&course_id=101",
                CourseKit.browser(detail));
        // Clearing the label before pause and resume proves that resuming reloads the course: the
        // price can only come back through a fresh response.
        feature.setText("");
        controller.pause().resume();
        TestSupport.idleUntil(() -> "\u00a599.0   购买".equals(feature.getText().toString()));

        // The free chapter opens the lesson for course 101 even though it is not owned.
        freeChapter.performClick();
        assertEquals(101, ((CourseDetailResponse) next(detail, LearningActivity_.class)
                .getSerializableExtra("KEY_SERIALIZABLE_BEAN_2")).getId());

        // Three shares on a paid course: the server refuses the unlock, the button reads "解锁课程失败",
        // the dialog says the course is not free, and ownership does not change.
        for (int i = 0; i < 3; i++) {
            EventBus.getDefault().post(new ShareSuccessEvent());
        }
        TestSupport.idleUntil(() -> "解锁课程失败".equals(feature.getText().toString()));
        assertTrue(dialogText(), dialogText().contains("不是免费课程"));
        assertFalse(CourseKit.owns("union-xiaoming", 101));
    }

    @Test
    public void guestIsSentToLoginAndTheChapterListOpens() {
        CourseDetailActivity_ detail = start(CourseDetailActivity_.class, detailOf(102)).get();
        TextView feature = detail.findViewById(R.id.id_btn_start_learning);
        TestSupport.idleUntil(() -> "分享三个群聊解锁课程".equals(feature.getText().toString()));
        feature.performClick();
        // A guest gets the login prompt, and confirming it opens the v1 login screen.
        assertEquals("你还没有登录哦！", dialogText());
        dialogView(R.id.id_btn_dialog_confirm).performClick();
        next(detail, LoginRegActivity_.class);

        // The chapter list opens without extras and shows its default title.
        ChapterListActivity_ chapters = start(ChapterListActivity_.class, null).get();
        assertEquals("课程章节列表", text(chapters, R.id.id_tv_custom_toolbar_title));
    }
}
