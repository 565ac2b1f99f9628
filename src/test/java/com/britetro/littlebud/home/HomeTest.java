/*
 * Exercises the v1 index screen, which hosts the home and Me fragments and a settings drawer,
 * against a test API server. setUp and tearDown log out around each test. startIndex keeps the
 * controller so that tearDown can destroy it, and feed waits for the homepage before rows are
 * read. Helpers find a fragment by class, collect feed section titles and name the next started
 * activity. settle steps the drawer's slide by hand. Expected nickname, phone and read-message
 * values come from the server's seeded user rather than constants.
 */
package com.britetro.littlebud.home;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.cache.SharedPreferencesUtil;
import com.britetro.littlebud.lib.utils.MyTextUtils;
import com.britetro.littlebud.profile.ProfileTest;
import com.britetro.littlebud.ui.AILiveActivity_;
import com.britetro.littlebud.ui.ARShowDetailActivity_;
import com.britetro.littlebud.ui.CommonWebActivity_;
import com.britetro.littlebud.ui.CourseCategoryActivity_;
import com.britetro.littlebud.ui.CourseDetailActivity_;
import com.britetro.littlebud.ui.InboxActivity_;
import com.britetro.littlebud.ui.IndexActivity_;
import com.britetro.littlebud.ui.LearningActivity_;
import com.britetro.littlebud.ui.LoginRegActivity_;
import com.britetro.littlebud.ui.MainActivity_;
import com.britetro.littlebud.ui.MyCourseActivity_;
import com.britetro.littlebud.ui.UserInfoActivity_;
import com.britetro.littlebud.ui.fragment.HomeFragment_;
import com.britetro.littlebud.ui.fragment.MeFragment_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The v1 home with its drawer, the home feed and the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Union id of the seeded user that the logged-in tests sign in as and look up on the server.
     */
    private static final String UNION = "union-xiaoming";
    /**
     * Set only by startIndex. It stays null in a test that never starts the screen, which tearDown
     * checks for.
     */
    private ActivityController<IndexActivity_> mController;
    private ApiServer mServer;

    @Before
    public void setUp() {
        // Logging out first means no account from an earlier test can change which feed sections
        // appear.
        mServer = TestSupport.server();
        SAccountUtil.logout();
    }

    @After
    public void tearDown() {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
        // Logged out again so the next test also starts as a guest.
        SAccountUtil.logout();
    }

    private IndexActivity_ startIndex() {
        // An explicit Intent is passed so the activity starts with a non-null intent. setup()
        // takes it through create, start and resume.
        mController = Robolectric.buildActivity(IndexActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexActivity_.class)).setup();
        return mController.get();
    }

    private static Fragment fragment(IndexActivity_ activity, Class<?> cls) {
        // Returns the first attached fragment that is an instance of cls, so a subclass also
        // matches. If none matches, the AssertionError message names the class.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    private static View fragmentView(IndexActivity_ activity, Class<?> cls) {
        // getView is null until the fragment has created its view, so this is only called after
        // setup.
        return fragment(activity, cls).getView();
    }

    /** The home feed once the homepage has come back, its rows laid out. */
    private static RecyclerView feed(IndexActivity_ activity) {
        RecyclerView rv = fragmentView(activity, HomeFragment_.class).findViewById(R.id.id_rv_index);
        // Holds the test until the homepage reply has filled the adapter. Fetching row 0
        // afterwards lays the rows out before callers read them.
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        ProfileTest.row(rv, 0);
        return rv;
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        // Rows without a title view, such as the banner and icon rows, are skipped. The list
        // therefore holds only section headers, in adapter order.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView title = ProfileTest.row(rv, i).findViewById(R.id.id_tv_index_item_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Runs the drawer's slide to its end: nothing draws here, so its scroll is stepped by hand. */
    private static void settle(DrawerLayout drawer) {
        // Sixty steps of 20 ms advance 1.2 seconds of looper time. Each step calls computeScroll
        // so the drawer's scroller moves as if a frame had been drawn.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static String next(IndexActivity_ activity) {
        // Each call consumes the next started intent. If nothing was started since the last read,
        // getNextStartedActivity returns null and this throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeFeedShowsItsSectionsAndOpensTheirScreens() {
        // Logged in before the screen starts, so the first homepage load already includes the
        // user's learning and live sections.
        TestSupport.login(UNION);
        IndexActivity_ activity = startIndex();
        RecyclerView rv = feed(activity);
        View home = fragmentView(activity, HomeFragment_.class);
        // The name on the home header must match the nickname the server holds for this user.
        assertEquals(mServer.user(UNION).getString("nickname"),
                ((TextView) home.findViewById(R.id.id_tv_profile_name)).getText().toString());
        // The seed's three messages, less those the child has read, light the inbox dot.
        int read = mServer.user(UNION).getJSONArray("read_messages").size();
        // The expected visibility is fixed once from the read count. There are three seeded
        // messages, so 1 read leaves 2 unread and the dot must be VISIBLE, while 3 read gives
        // GONE.
        TestSupport.idleUntil(() -> home.findViewById(R.id.id_iv_has_new_msg).getVisibility()
                == (read < 3 ? View.VISIBLE : View.GONE));
        // The child has learned and owns a live lesson: both lead the feed, after the banner and icons.
        assertEquals(List.of("正在学习", "当前直播", "推荐课程", "推荐小花苞", "最新小花苞"), titles(rv));

        // Each banner opens what its type says: a web page, a course, an HTML page.
        ViewPager pager = ProfileTest.row(rv, 0).findViewById(R.id.id_vp_banner);
        // Taps the picture of each banner page and records the component started. A " html" suffix
        // marks intents that carry inline web content. Only the pages currently attached as
        // ViewPager children are visited.
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.id_iv_banner_pic).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            opened.add(intent.getComponent().getClassName() + (intent.hasExtra("KEY_WEB_CONTENT") ? " html" : ""));
        }
        // containsAll tolerates extra or repeated banners. The recorded list is the failure
        // message.
        assertTrue(opened.toString(), opened.containsAll(List.of(CommonWebActivity_.class.getName(),
                CommonWebActivity_.class.getName() + " html", CourseDetailActivity_.class.getName())));

        // Row 1 is the icon row, and the first icon in its nested RecyclerView opens the category
        // screen.
        RecyclerView icons = ProfileTest.row(rv, 1).findViewById(R.id.id_rv_index_inner);
        ProfileTest.row(icons, 0).findViewById(R.id.id_iv_category).performClick();
        assertEquals(CourseCategoryActivity_.class.getName(), next(activity));

        // Positions follow the logged-in layout: banner at 0, icons at 1, so the first section's
        // header is at 2 and its lesson row at 3.
        ProfileTest.row(rv, 2).findViewById(R.id.id_tv_index_item_sub_title).performClick();
        assertEquals(MyCourseActivity_.class.getName(), next(activity));
        ProfileTest.row(rv, 3).findViewById(R.id.id_btn_continue_learning).performClick();
        assertEquals(LearningActivity_.class.getName(), next(activity));

        // The live lesson needs the microphone and camera: asked for first, opened once granted.
        ProfileTest.row(rv, 5).performClick();
        // Without CAMERA, the first tap on row 5 only requests permissions. The framework starts a
        // REQUEST_PERMISSIONS intent, and that intent is consumed here so next() below sees the
        // live screen.
        assertTrue(List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // With the permissions granted after the request, the second tap goes straight to the live
        // lesson.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileTest.row(rv, 5).performClick();
        assertEquals(AILiveActivity_.class.getName(), next(activity));

        // Counting from the end keeps the index right however many rows the sections above
        // produce. The row two before the last must hold a show with a work container.
        int last = rv.getAdapter().getItemCount() - 1;
        ProfileTest.row(rv, last - 2).findViewById(R.id.id_container_work_show).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(ARShowDetailActivity_.class.getName(), show.getComponent().getClassName());
        // The show is passed on as a serializable extra.
        assertTrue(show.hasExtra("KEY_SERIALIZABLE_BEAN"));

        home.findViewById(R.id.id_btn_inbox).performClick();
        assertEquals(InboxActivity_.class.getName(), next(activity));
        home.findViewById(R.id.id_iv_toolbar_index_avatar).performClick();
        assertEquals(UserInfoActivity_.class.getName(), next(activity));
        // The door button responds to a long click, not a tap.
        home.findViewById(R.id.id_btn_home_door).performLongClick();
        assertEquals(MainActivity_.class.getName(), next(activity));
    }

    @Test
    public void guestFeedLeavesOutLearningAndLiveAndMeAsksForLogin() {
        // No login here, so the feed has only the three recommended sections and no learning or
        // live rows.
        IndexActivity_ activity = startIndex();
        RecyclerView rv = feed(activity);
        assertEquals(List.of("推荐课程", "推荐小花苞", "最新小花苞"), titles(rv));
        View home = fragmentView(activity, HomeFragment_.class);
        // As a guest the unread dot is already GONE, so no wait is needed.
        assertEquals(View.GONE, home.findViewById(R.id.id_iv_has_new_msg).getVisibility());
        home.findViewById(R.id.id_tv_profile_name).performClick();
        assertEquals(LoginRegActivity_.class.getName(), next(activity));

        // As a guest, tapping the Me tab shows a toast, starts the login screen and leaves the Me
        // fragment hidden.
        activity.findViewById(R.id.id_tab_me).performClick();
        assertEquals("请先登录哦", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginRegActivity_.class.getName(), next(activity));
        assertTrue(fragment(activity, MeFragment_.class).isHidden());
    }

    @Test
    public void meTabShowsTheChildsShowsByCategoryAndTheDrawer() {
        TestSupport.login(UNION);
        IndexActivity_ activity = startIndex();
        DrawerLayout drawer = activity.findViewById(R.id.id_container_me_drawer_layout);
        // The drawer's phone line shows the masked number as soon as the screen starts, before the
        // Me tab is opened.
        assertEquals(MyTextUtils.hidePhoneNumber(mServer.user(UNION).getString("phone")),
                ((TextView) activity.findViewById(R.id.id_tv_settings_bind_phone_no)).getText().toString());

        activity.findViewById(R.id.id_tab_me).performClick();
        // Opening the Me tab unlocks the end drawer. Logging out later locks it closed again.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.END));
        View me = fragmentView(activity, MeFragment_.class);
        assertEquals(mServer.user(UNION).getString("nickname"),
                ((TextView) me.findViewById(R.id.id_tv_profile_name)).getText().toString());
        // The first tab holds system-course shows, of which the child has none; the second its interest-course shows.
        RecyclerView works = me.findViewById(R.id.id_rv_works);
        // 300 ms of looper time lets the tab switch run before the wait for rows.
        me.findViewById(R.id.id_tv_course_category_1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The wait also requires row 0 to have bound its name view, so the text read below does
        // not come from an empty holder.
        TestSupport.idleUntil(() -> works.getAdapter().getItemCount() > 0
                && ProfileTest.row(works, 0).findViewById(R.id.id_tv_child_name) != null);
        assertEquals("儿歌启蒙（免费）",
                ((TextView) ProfileTest.row(works, 0).findViewById(R.id.id_tv_child_name)).getText().toString());
        ProfileTest.row(works, 0).performClick();
        assertEquals(ARShowDetailActivity_.class.getName(), next(activity));
        me.findViewById(R.id.id_iv_profile_avatar).performClick();
        assertEquals(UserInfoActivity_.class.getName(), next(activity));

        // The settings icon opens the end drawer. settle runs the slide so that isDrawerOpen can
        // report true.
        me.findViewById(R.id.id_iv_profile_settings).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        activity.findViewById(R.id.id_btn_settings_contact_us).performClick();
        // Confirming the dialog puts the support id on the clipboard, which is read back as the
        // first clip item.
        ProfileTest.confirmLatestDialog();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support_wechat01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.id_tv_user_agreement).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        // The agreement screen receives "1" as its string extra.
        assertEquals("1", agreement.getStringExtra("KEY_STRING"));
        activity.findViewById(R.id.id_btn_settings_my_course).performClick();
        assertEquals(MyCourseActivity_.class.getName(), next(activity));

        // Logging out opens the login screen, then the home tab comes back with the drawer shut.
        activity.findViewById(R.id.id_btn_settings_logout).performClick();
        // The logout dialog must be accepted before the account is cleared and the login screen
        // starts.
        ProfileTest.confirmLatestDialog();
        assertFalse(SAccountUtil.hasLogin());
        assertEquals(LoginRegActivity_.class.getName(), next(activity));
        // Half a second of looper time lets the work queued after logout run before the drawer's
        // close is settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        // After logout the drawer is both shut and locked closed, so a swipe cannot reopen it.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.END));
    }

    @Test
    public void networkChangesRefreshTheChildAndUpdatesAreCheckedHalfHourly() {
        TestSupport.login(UNION);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The screen starts with no active network, so the child is not loaded and the phone line
        // stays unfilled, as the assertion below shows.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The flag is cleared so that a true value later can only come from the update check.
        SharedPreferencesUtil.setParam("KEY_IS_LATEST_VERSION", false);
        IndexActivity_ activity = startIndex();
        TextView phone = activity.findViewById(R.id.id_tv_settings_bind_phone_no);
        String masked = MyTextUtils.hidePhoneNumber(mServer.user(UNION).getString("phone"));
        assertFalse(masked.equals(phone.getText().toString()));

        // Back online: the receiver registered while offline tells the screen, which reloads the child.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity action is sent after a connected Wi-Fi NetworkInfo is swapped in. The
        // wait ends when the masked phone appears.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idleUntil(() -> masked.equals(phone.getText().toString()));

        // The check queued by the first resume finds no newer version.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of looper time release the queued check, and the flag turns true once the
        // server reports no newer version.
        TestSupport.idleUntil(() -> SharedPreferencesUtil.getBoolean("KEY_IS_LATEST_VERSION", false));
        // Within half an hour a resume checks nothing.
        SharedPreferencesUtil.setParam("KEY_IS_LATEST_VERSION", false);
        // pause().resume() replays onResume well inside the half hour, so no new check may set the
        // flag.
        mController.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Idles the main looper for 500 ms of wall-clock time so any asynchronous reply can post
        // back. A false flag afterwards then means no check ran, not that a check was still
        // unanswered.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(SharedPreferencesUtil.getBoolean("KEY_IS_LATEST_VERSION", false));

        // Losing the network asks the user to connect.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The same action with no network shows a dialog instead of reloading the child.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你还没有连接网络哦", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.id_tv_dialog_content)).getText().toString());
    }
}
