/*
 * Drives the V2 course centre, the album, the V2 course detail and the pay screen under
 * Robolectric against the TestSupport server. Every test begins logged out. Most activities are
 * started through start, but tests that must later simulate a return from the browser build their
 * own controller and add it to mStarted, so tearDown still ends it. Clicks are checked through the
 * intent they start, the dialog they show or the browser address they open. CourseKit.owns
 * confirms on the server whether a claim or payment changed ownership.
 */
package com.britetro.littlebud.course;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.bean.v2.V2CoursesBean;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.net.bean.LocalTokenCache;
import com.britetro.littlebud.mvp.model.response.CourseDetailResponse;
import com.britetro.littlebud.ui.LearningActivity_;
import com.britetro.littlebud.ui.PayActivity_;
import com.britetro.littlebud.ui.V2CourseDetailActivity_;
import com.britetro.littlebud.ui.v2.V2CourseAlbumActivity_;
import com.britetro.littlebud.ui.v2.V2CourseCenterActivity_;
import com.britetro.littlebud.ui.v2.V2LearningActivity_;
import com.britetro.littlebud.ui.v2.V2LoginRegActivity_;
import com.britetro.littlebud.ui.v2.V2ProfileActivity_;
import com.fentavel.camera.ARPlayerActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.britetro.littlebud.course.CourseKit.dialogText;
import static com.britetro.littlebud.course.CourseKit.dialogView;
import static com.britetro.littlebud.course.CourseKit.next;
import static com.britetro.littlebud.course.CourseKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The V2 course centre, albums, V2 course detail with pay / free course / share, and the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class CourseCentreTest {
    /**
     * Every controller created in a test, paused, stopped and destroyed in tearDown.
     */
    private final List<ActivityController<?>> mStarted = new ArrayList<>();
    /**
     * The server's base URL; course, media and pay addresses are asserted against it.
     */
    private String mBase;

    @Before
    public void setUp() {
        mBase = TestSupport.server().baseUrl();
        SAccountUtil.logout();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : mStarted) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Unlike the catalogue test's helper, this one returns the activity itself. Tests that need
     * pause and resume keep their own controller instead.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        mStarted.add(controller);
        return controller.get();
    }

    /**
     * An album bean with only an id and a title, enough for the album screen to request its items.
     */
    private static V2CoursesBean bean(int id, String title) {
        V2CoursesBean bean = new V2CoursesBean();
        bean.setId(id);
        bean.setTitle(title);
        return bean;
    }

    @Test
    public void browsesTheCentreByCategoryAndRoutesEachClick() {
        V2CourseCenterActivity_ centre = start(V2CourseCenterActivity_.class, null);
        RecyclerView categories = centre.findViewById(R.id.id_rv_course_category);
        RecyclerView courses = centre.findViewById(R.id.id_rv_course_center);
        // Waits for the three category entries and at least one course column.
        TestSupport.idleUntil(() -> categories.getChildCount() == 3 && courses.getChildCount() > 0);

        // "All": category 英语启蒙 pairs the album with a v1 course; a guest owns nothing, so both show locked.
        View column = courses.getChildAt(0);
        assertEquals("英语启蒙", text(column, R.id.id_tv_course_category_title));
        // Each column holds two course containers; in this column the first is the album.
        View album = column.findViewById(R.id.id_container_course_1);
        assertEquals("英语启蒙全套", text(album, R.id.id_tv_course_name));
        assertEquals(View.VISIBLE, album.findViewById(R.id.id_iv_locked).getVisibility());
        album.performClick();
        // Clicking the album opens the album screen with the V2CoursesBean for id 301.
        assertEquals(301, ((V2CoursesBean) next(centre, V2CourseAlbumActivity_.class)
                .getSerializableExtra("KEY_SERIALIZABLE_BEAN")).getId());
        // The second container is a v1 course, and a guest is asked to log in before it opens.
        column.findViewById(R.id.id_container_course_2).performClick();
        assertEquals("你还没有登录哦！", dialogText());
        // For a guest the user-centre button leads to the V2 login screen.
        centre.findViewById(R.id.id_btn_user_center).performClick();
        next(centre, V2LoginRegActivity_.class);

        // Logged in, the third category holds the owned free v1 song course and an H5 course.
        TestSupport.login("union-xiaoming");
        // Clicking the category requests new data, so the wait also checks the first row's name,
        // since the old rows may still be showing.
        categories.getChildAt(2).performClick();
        TestSupport.idleUntil(() -> courses.getChildCount() > 0
                && "儿歌启蒙（免费）".equals(text(courses.getChildAt(0), R.id.id_tv_course_name)));
        column = courses.getChildAt(0);
        assertEquals("", text(column, R.id.id_tv_course_category_title));
        // An owned course has its lock GONE.
        assertEquals(View.GONE, column.findViewById(R.id.id_container_course_1)
                .findViewById(R.id.id_iv_locked).getVisibility());
        column.findViewById(R.id.id_container_course_1).performClick();
        // A v1 course opens LearningActivity_ directly, with course_url built from the base URL
        // and course_id=102.
        CourseDetailResponse v1 = (CourseDetailResponse) next(centre, LearningActivity_.class)
                .getSerializableExtra("KEY_SERIALIZABLE_BEAN_2");
        assertEquals(102, v1.getId());
        assertEquals(mBase + "/game/lesson.html?course_id=102", v1.getCourse_url());
        // An H5 course opens V2LearningActivity_ with its game address under KEY_STRING_URL.
        column.findViewById(R.id.id_container_course_2).performClick();
        assertEquals(mBase + "/game/course.html?course_id=202",
                next(centre, V2LearningActivity_.class).getStringExtra("KEY_STRING_URL"));
        // Once logged in, the same button opens the profile instead.
        centre.findViewById(R.id.id_btn_user_center).performClick();
        next(centre, V2ProfileActivity_.class);
    }

    @Test
    public void lockedSeriesCourseLeadsToItsAlbumWherePayingInTheBrowserOpensNothing() {
        TestSupport.login("union-xiaoming");
        V2CourseCenterActivity_ centre = start(V2CourseCenterActivity_.class, null);
        RecyclerView courses = centre.findViewById(R.id.id_rv_course_center);
        // Waits on the adapter's count of 4, because columns outside the screen are not children;
        // position 1 is then scrolled into view.
        TestSupport.idleUntil(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 4);
        courses.scrollToPosition(1);
        TestSupport.idleUntil(() -> courses.findViewHolderForAdapterPosition(1) != null);
        View series = courses.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id_container_course_1);
        assertEquals("自然拼读", text(series, R.id.id_tv_course_name));
        series.performClick();
        // A locked series shows a guide dialog, and its guide image leads on to the album.
        dialogView(R.id.id_iv_guide).performClick();
        Intent toAlbum = next(centre, V2CourseAlbumActivity_.class);

        // Built here rather than through start, so the controller can be paused and resumed later.
        ActivityController<V2CourseAlbumActivity_> controller = Robolectric.buildActivity(V2CourseAlbumActivity_.class, toAlbum).setup();
        mStarted.add(controller);
        V2CourseAlbumActivity_ album = controller.get();
        RecyclerView items = album.findViewById(R.id.id_rv_course_album);
        TestSupport.idleUntil(() -> items.getChildCount() == 1);
        assertEquals("自然拼读", text(album, R.id.id_tv_album_name));
        items.getChildAt(0).performClick();
        // A locked item shows the not-purchased message instead of opening a lesson.
        assertEquals("你还没有购买此课程，暂时不能学习哦。", dialogText());

        album.findViewById(R.id.id_btn_buy_album).performClick();
        // Buying the album opens the browser at the pay address for course 103.
        assertEquals(mBase + "/pay/course/?token=" + LocalTokenCache.getLocalCacheToken() + "&course_id=103",
                CourseKit.browser(album));

        // Back from the browser the album asks again (its rows are bound anew); the server still owns nothing here.
        items.getChildAt(0).findViewById(R.id.id_iv_locked).setVisibility(View.GONE);
        controller.pause().resume();
        TestSupport.idleUntil(() -> items.getChildCount() == 1
                && items.getChildAt(0).findViewById(R.id.id_iv_locked).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, album.findViewById(R.id.id_btn_buy_album).getVisibility());
        assertFalse(CourseKit.owns("union-xiaoming", 103));
    }

    @Test
    public void receivesAFreeCourseInItsDetailAndLearnsItFromTheAlbum() {
        String user = CourseKit.newUser();
        // The V2 detail takes its course id under KEY_ID, here with an empty KEY_STRING_URL.
        Intent intent = new Intent().putExtra("KEY_ID", 104).putExtra("KEY_STRING_URL", "");
        V2CourseDetailActivity_ detail = start(V2CourseDetailActivity_.class, intent);
        RecyclerView intro = detail.findViewById(R.id.id_rv_native_h5);
        // The intro is laid out as rows; the second row carries the course title.
        TestSupport.idleUntil(() -> intro.getChildCount() > 1
                && "字母儿歌（免费体验）".equals(text(detail, R.id.id_tv_custom_toolbar_title)));
        assertEquals("字母儿歌（免费体验）", text(intro.getChildAt(1), R.id.id_tv_native_h5));

        View feature = detail.findViewById(R.id.id_btn_feature);
        feature.performClick();
        // The dialog offers this course at price 0 and names its parent album, 英语启蒙全套.
        assertEquals("0", ((TextView) dialogView(R.id.id_tv_price_real_1)).getText().toString());
        assertEquals("英语启蒙全套", ((TextView) dialogView(R.id.id_tv_course_name_2)).getText().toString());
        dialogView(R.id.id_btn_dialog_confirm).performClick();
        TestSupport.idleUntil(() -> "课程领取成功".equals(dialogText()));
        // After a successful claim the feature button is disabled, and the server owns course 104
        // for this user.
        assertFalse(feature.isEnabled());
        assertTrue(CourseKit.owns(user, 104));

        // In the album of the full course the received one is unlocked and opens the lesson.
        Intent toAlbum = new Intent().putExtra("KEY_SERIALIZABLE_BEAN", bean(301, "英语启蒙全套"));
        V2CourseAlbumActivity_ album = start(V2CourseAlbumActivity_.class, toAlbum);
        RecyclerView items = album.findViewById(R.id.id_rv_course_album);
        // Album 301 lists three courses, and the third is the one just received.
        TestSupport.idleUntil(() -> items.getChildCount() == 3);
        View received = items.getChildAt(2);
        assertEquals("字母儿歌（免费体验）", text(received, R.id.id_tv_course_name));
        // The album hides the lock with INVISIBLE, not GONE as the centre does. The buy button
        // still shows because the album itself is not owned.
        assertEquals(View.INVISIBLE, received.findViewById(R.id.id_iv_locked).getVisibility());
        assertEquals(View.VISIBLE, album.findViewById(R.id.id_btn_buy_album).getVisibility());
        received.performClick();
        assertEquals(104, ((CourseDetailResponse) next(album, LearningActivity_.class)
                .getSerializableExtra("KEY_SERIALIZABLE_BEAN_2")).getId());
    }

    @Test
    public void paidCourseIsBoughtInTheBrowser() {
        TestSupport.login("union-xiaoming");
        // Built inline, so the detail can be paused and resumed after the browser opens.
        ActivityController<V2CourseDetailActivity_> controller =
                Robolectric.buildActivity(V2CourseDetailActivity_.class, new Intent().putExtra("KEY_ID", 103)).setup();
        mStarted.add(controller);
        V2CourseDetailActivity_ detail = controller.get();
        TestSupport.idleUntil(() -> "自然拼读".equals(text(detail, R.id.id_tv_custom_toolbar_title)));

        // Choosing the full course pays for the parent album.
        detail.findViewById(R.id.id_btn_feature).performClick();
        // Choosing the full course in the dialog pays for album 301 instead of course 103.
        dialogView(R.id.id_full_course).performClick();
        dialogView(R.id.id_btn_dialog_confirm).performClick();
        assertEquals(mBase + "/pay/course/?token=" + LocalTokenCache.getLocalCacheToken() + "&course_id=301",
                CourseKit.browser(detail));
        // Back from the browser the detail is asked again, and still offers to pay.
        ((TextView) detail.findViewById(R.id.id_tv_custom_toolbar_title)).setText("");
        controller.pause().resume();
        TestSupport.idleUntil(() -> "自然拼读".equals(text(detail, R.id.id_tv_custom_toolbar_title)));
        assertTrue(detail.findViewById(R.id.id_btn_feature).isEnabled());
        assertFalse(CourseKit.owns("union-xiaoming", 301));
    }

    @Test
    public void guardsLoginWeChatAndMissingExtras() {
        // A guest opens course 201, whose intro includes a video row.
        V2CourseDetailActivity_ detail = start(V2CourseDetailActivity_.class, new Intent().putExtra("KEY_ID", 201));
        TestSupport.idleUntil(() -> "云课堂：认识颜色".equals(text(detail, R.id.id_tv_custom_toolbar_title)));
        // The intro's video row plays in the app's player, TBS being absent.
        RecyclerView intro = detail.findViewById(R.id.id_rv_native_h5);
        // Row 4 is the video row, scrolled into view so its play button is bound.
        intro.scrollToPosition(4);
        TestSupport.idleUntil(() -> intro.findViewHolderForAdapterPosition(4) != null);
        intro.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.id_iv_native_h5_play).performClick();
        // Without TBS the video plays in ARPlayerActivity_, which gets the media address under
        // KEY_STRING.
        assertEquals(mBase + "/media/course_201_intro.mp4",
                next(detail, ARPlayerActivity_.class).getStringExtra("KEY_STRING"));

        detail.findViewById(R.id.id_btn_feature).performClick();
        // A guest's feature click asks for login, and confirming opens the V2 login screen.
        assertEquals("你还没有登录哦！", dialogText());
        dialogView(R.id.id_btn_dialog_confirm).performClick();
        next(detail, V2LoginRegActivity_.class);

        // Logged in, sharing needs WeChat, which this device lacks.
        TestSupport.login("union-lele");
        detail.findViewById(R.id.id_iv_custom_toolbar_share).performClick();
        // Sharing checks for WeChat first and stops with a dialog when it is not installed.
        assertEquals("请先安装微信", dialogText());

        // Without extras, each screen shows its own error dialog instead of loading.
        start(V2CourseDetailActivity_.class, null);
        assertEquals("课程信息错误，无法查看哦。", dialogText());
        start(V2CourseAlbumActivity_.class, null);
        assertEquals("课程数据错误", dialogText());
    }

    @Test
    public void payScreenOpensWithItsTitle() {
        // The pay screen opens without extras and finishes when its toolbar back button is
        // clicked.
        PayActivity_ pay = start(PayActivity_.class, null);
        assertEquals("购买支付", text(pay, R.id.id_tv_custom_toolbar_title));
        pay.findViewById(R.id.id_iv_custom_toolbar_back).performClick();
        assertTrue(pay.isFinishing());
    }
}
