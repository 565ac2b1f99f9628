/*
 * Covers the personal centre, collected gifts, eye-care time, the version label, help and
 * agreement links, logout, the v1 profile and its editor, settings and placeholder screens, mostly
 * against the test ApiServer. setUp and tearDown both log out, so each test picks its own account:
 * the seeded "union-xiaoming" child for checks that only read, or this class's own child,
 * registered on first use by loginOwnChild, for tests that write to the server. Every screen
 * opened through start is kept in mControllers and driven to destroyed in tearDown. row,
 * confirmLatestDialog and the small readers below are shared helpers for clicking list rows,
 * confirming dialogs and reading drawables and text.
 */
package com.britetro.littlebud.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.cache.SharedPreferencesUtil;
import com.britetro.littlebud.lib.okhttp.request.RegisterRequest;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.britetro.littlebud.ui.AddChildActivity_;
import com.britetro.littlebud.ui.BindPhoneActivity_;
import com.britetro.littlebud.ui.ContactUsActivity_;
import com.britetro.littlebud.ui.DeviceMgrActivity_;
import com.britetro.littlebud.ui.HelpActivity_;
import com.britetro.littlebud.ui.MyCourseActivity_;
import com.britetro.littlebud.ui.ProfileActivity_;
import com.britetro.littlebud.ui.SettingsActivity_;
import com.britetro.littlebud.ui.UserInfoActivity_;
import com.britetro.littlebud.ui.UserProtocalActivity_;
import com.britetro.littlebud.ui.v2.V2CollectionActivity_;
import com.britetro.littlebud.ui.v2.V2CourseReportListActivity_;
import com.britetro.littlebud.ui.v2.V2LearningActivity_;
import com.britetro.littlebud.ui.v2.V2LoginRegActivity_;
import com.britetro.littlebud.ui.v2.V2ProfileActivity_;
import jsc.kit.wheel.base.WheelItemView;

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

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre, my courses, eye care, collected gifts, the v1 profile, settings and placeholders. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /** A child of this test's own, so that its edits touch no other test's account. */
    private static final String UNION = "union-profile-test";

    /**
     * Every controller made by start, in creation order; tearDown destroys each of them.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();
    private ApiServer mServer;

    @Before
    public void setUp() {
        mServer = TestSupport.server();
        // Starts each test logged out, whatever the previous test left behind.
        SAccountUtil.logout();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : mControllers) {
            c.pause().stop().destroy();
        }
        SAccountUtil.logout();
    }

    /**
     * Callback base whose onFail throws an AssertionError carrying the response code and message;
     * subclasses supply only onResult.
     */
    abstract static class Ok<T, V> extends HttpCallbackAdapter<T, V> {
        @Override
        public void onFail(T request, int code, String msg) {
            throw new AssertionError(code + " " + msg);
        }
    }

    /** Registers this test's child (once per server) as the registration screen does, then logs in. */
    private void loginOwnChild() {
        // Null means this server has not seen the child yet; on later calls against the same
        // server registration is skipped and only the login below runs.
        if (mServer.user(UNION) == null) {
            // Set from the callback; the array lets the lambda change it.
            boolean[] done = new boolean[1];
            RegisterRequest request = new RegisterRequest(null);
            request.setUnion_id(UNION);
            request.setAvatar("");
            // The AI avatar is a media URL on the same test server.
            request.setAi_avatar(mServer.baseUrl() + "/media/ai_avatar_1.png");
            request.setNickname("豆豆");
            request.setBirthday("2018-03-08");
            request.setGender("male");
            request.setHttpCallback(new Ok<RegisterRequest, String>() {
                @Override
                public void onResult(RegisterRequest req, String result) {
                    done[0] = true;
                }
            }).post();
            // Waits for the register callback to run before logging in.
            TestSupport.idleUntil(() -> done[0]);
        }
        // Logs in as the child whether it was just registered or already existed.
        TestSupport.login(UNION);
    }

    private <T extends Activity> T start(Class<T> cls) {
        // Built with an explicit Intent aimed at the class and taken through the full
        // create-start-resume lifecycle by setup.
        ActivityController<T> controller = Robolectric.buildActivity(cls,
                new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
        // Recorded so tearDown can destroy it.
        mControllers.add(controller);
        return controller.get();
    }

    /** Lays the list out as a tall screen would, so that every row has a view to click. */
    public static View row(RecyclerView rv, int position) {
        // Measured and laid out at exactly 1080 by 20000 pixels, twice over; the height is far
        // more than any list here needs, so each requested row gets a holder.
        for (int i = 0; i < 2; i++) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 20000);
        }
        // findViewHolderForAdapterPosition returns null for a position without a laid-out holder,
        // so asking for a row past the list's end throws here.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void confirmLatestDialog() {
        // Clicks confirm on the most recently created dialog, so the caller must have just opened
        // the one it means.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_dialog_confirm).performClick();
    }

    private static int imageRes(ImageView iv) {
        // The resource id Robolectric recorded when the drawable was loaded, used to tell lit
        // icons from grey ones.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void personalCentreShowsTheChildCoursesAndEyeCare() {
        TestSupport.login("union-xiaoming");
        V2ProfileActivity_ activity = (V2ProfileActivity_) start(V2ProfileActivity_.class);
        RecyclerView rv = activity.findViewById(R.id.id_rv_my_course);
        // More than one item means the header and at least one course have arrived.
        TestSupport.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);

        assertEquals(mServer.user("union-xiaoming").getString("nickname"), text(activity, R.id.id_tv_profile_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_btn_settings_logout).getVisibility());
        // The seeded courses of this child are interest courses: one header, then the courses.
        assertEquals("兴趣课", ((TextView) row(rv, 0).findViewById(R.id.id_tv_course_category_title)).getText().toString());
        // Row 1 is the first course after the header.
        row(rv, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(V2CourseReportListActivity_.class.getName(), next.getComponent().getClassName());
        // The course id travels as a string in KEY_STRING; parsed, it must be one of this child's
        // courses on the server.
        assertTrue(mServer.user("union-xiaoming").getJSONArray("courses").contains(Integer.valueOf(next.getStringExtra("KEY_STRING"))));
        // A header is no course: tapping it opens nothing.
        row(rv, 0).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.id_btn_edit_user_info).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(V2LoginRegActivity_.class.getName(), next.getComponent().getClassName());
        // The login-registration screen is opened in edit-only mode.
        assertEquals("FLAG_EDIT_ONLY", next.getStringExtra("KEY_STRING"));
    }

    @Test
    public void hubOpensTheCentreAndTheGiftsOfALoggedInChild() throws Exception {
        TestSupport.login("union-xiaoming");
        V2LearningActivity_ hub = (V2LearningActivity_) start(V2LearningActivity_.class);
        // The JavaScript bridge a page would call, reached through the shadow of the WebView
        // inside the X5 wrapper.
        Object bridge = shadowOf((WebView) ((X5WebView) hub.findViewById(R.id.id_x5_web)).getView())
                .getJavascriptInterface("androidWebkit");
        // Looked up reflectively because the bridge's class is only known at runtime;
        // setAccessible lets the call through even when that class is not public.
        java.lang.reflect.Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        // The type field chooses the screen; the assertions record which screen opens for each
        // value.
        post.invoke(bridge, "{\"type\":3000}");
        assertEquals(V2ProfileActivity_.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        post.invoke(bridge, "{\"type\":3002}");
        assertEquals(V2CollectionActivity_.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eyeCareTimeIsReadAndWrittenOnTheServer() {
        loginOwnChild();
        // Sorted ascending, as binarySearch requires; a stored value outside these three gives a
        // negative index and the array access below throws.
        int[] minutes = {20, 30, 60};
        // Lit and grey icons, indexed the same way as minutes.
        int[] on = {R.mipmap.ic_time20, R.mipmap.ic_time30, R.mipmap.ic_time60};
        int[] off = {R.mipmap.ic_time20_grey, R.mipmap.ic_time30_grey, R.mipmap.ic_time60_grey};
        int stored = java.util.Arrays.binarySearch(minutes, mServer.user(UNION).getIntValue("eye_care"));
        V2ProfileActivity_ activity = (V2ProfileActivity_) start(V2ProfileActivity_.class);
        ImageView[] icons = {activity.findViewById(R.id.id_iv_time_20), activity.findViewById(R.id.id_iv_time_30),
                activity.findViewById(R.id.id_iv_time_60)};
        // All three start grey; the server's value lights its own.
        TestSupport.idleUntil(() -> imageRes(icons[stored]) == on[stored]);

        // The next choice round the three, e.g. a stored 60 at index 2 gives index 0, 20 minutes,
        // so the click always changes the value.
        int chosen = (stored + 1) % 3;
        icons[chosen].performClick();
        TestSupport.idleUntil(() -> imageRes(icons[chosen]) == on[chosen]);
        assertEquals(minutes[chosen], mServer.user(UNION).getIntValue("eye_care"));
        // The old choice turns grey once the new one is lit.
        assertEquals(off[stored], imageRes(icons[stored]));
    }

    @Test
    public void tabsVersionLabelHelpAndAgreements() {
        TestSupport.login("union-xiaoming");
        // Marking the app as not latest makes the version label offer a manual check.
        SharedPreferencesUtil.setParam("KEY_IS_LATEST_VERSION", false);
        V2ProfileActivity_ activity = (V2ProfileActivity_) start(V2ProfileActivity_.class);

        // A newer version was seen: the label offers the manual check, which finds the server's
        // version no newer and marks the app up to date.
        TextView version = activity.findViewById(R.id.id_tv_version);
        assertEquals("版本：2.0.2（点击更新）", version.getText().toString());
        assertTrue(version.isEnabled());
        version.performClick();
        // The server's version is no newer, so the check sets the preference to true.
        TestSupport.idleUntil(() -> SharedPreferencesUtil.getBoolean("KEY_IS_LATEST_VERSION", false));

        activity.findViewById(R.id.id_tv_profile_menu_about).performClick();
        // The about tab's marker shows and the course tab's marker is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_tv_profile_menu_about_on).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.id_tv_profile_menu_course_on).getVisibility());
        WebView web = (WebView) ((X5WebView) activity.findViewById(R.id.id_x5_web_about_us)).getView();
        // The page URL is set asynchronously, so the check waits for a first load.
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(mServer.baseUrl() + "/common/h5/about-us/", shadowOf(web).getLastLoadedUrl());

        activity.findViewById(R.id.id_btn_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("添加客服微信：support_demo01",
                ((TextView) help.findViewById(R.id.id_tv_dialog_content)).getText().toString());
        // Confirming the help dialog copies the support id to the clipboard and shows a toast.
        confirmLatestDialog();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support_demo01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制，请到微信搜索添加吧。", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.id_tv_privacy_agreement).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserProtocalActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("KEY_STRING"));
    }

    @Test
    public void logoutFromMyCoursesClosesTheCentre() {
        TestSupport.login("union-xiaoming");
        V2ProfileActivity_ activity = (V2ProfileActivity_) start(V2ProfileActivity_.class);
        // Logout asks for confirmation first; confirmLatestDialog accepts it.
        activity.findViewById(R.id.id_btn_settings_logout).performClick();
        confirmLatestDialog();
        assertFalse(SAccountUtil.hasLogin());
        // Logging out also closes the centre.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void collectedGiftsGreyUntilWonAndArrowsWrap() {
        loginOwnChild();
        V2CollectionActivity_ activity = (V2CollectionActivity_) start(V2CollectionActivity_.class);
        RecyclerView names = activity.findViewById(R.id.id_rv_gift_name);
        RecyclerView gifts = activity.findViewById(R.id.id_rv_gift);
        // Waits for the gift adapter only; the category list is read straight after.
        TestSupport.idleUntil(() -> gifts.getAdapter() != null);
        int categories = names.getAdapter().getItemCount();
        assertTrue(categories > 1);
        // The selected category's name is drawn in 0xFF03282C, the others in white, as the checks
        // after the arrow clicks show.
        assertEquals(0xFF03282C, nameColor(names, 0));
        assertEquals("动物", ((TextView) row(names, 0).findViewById(R.id.id_tv_gift_name)).getText().toString());

        // A new child has no stars yet: only the gift that asks none is won, the rest are grey.
        int count = gifts.getAdapter().getItemCount();
        // Gift 0 needs no stars, so it keeps its colours.
        assertFalse(isGrey(row(gifts, 0).findViewById(R.id.id_iv_gift)));
        for (int i = 1; i < count; i++) {
            assertTrue(isGrey(row(gifts, i).findViewById(R.id.id_iv_gift)));
        }

        // Left from the first category wraps to the last one, right from there back to the first.
        activity.findViewById(R.id.id_arrow_left).performClick();
        // One left click from index 0 lands on categories - 1, e.g. index 4 of 5 categories.
        assertEquals(0xFF03282C, nameColor(names, categories - 1));
        assertEquals(0xFFFFFFFF, nameColor(names, 0));
        activity.findViewById(R.id.id_arrow_right).performClick();
        assertEquals(0xFF03282C, nameColor(names, 0));
        // Back at the first category, the same number of gifts is listed.
        assertEquals(count, gifts.getAdapter().getItemCount());
    }

    private static int nameColor(RecyclerView names, int position) {
        // Current text colour of a category name, as ARGB.
        return ((TextView) row(names, position).findViewById(R.id.id_tv_gift_name)).getCurrentTextColor();
    }

    private static boolean isGrey(ImageView iv) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) iv.getColorFilter()).getColorMatrix(matrix);
        // The first entry scales red into red: 1 in the identity matrix, about 0.213 after
        // setSaturation(0), so 0.5 separates the two.
        return matrix.getArray()[0] < 0.5f;
    }

    @Test
    public void v1ProfileEditorSavesNicknameAndGender() {
        loginOwnChild();
        UserInfoActivity_ activity = (UserInfoActivity_) start(UserInfoActivity_.class);
        TextView nickname = activity.findViewById(R.id.id_tv_profile_nickname);
        // Starts from the server's nickname for this child.
        assertEquals(mServer.user(UNION).getString("nickname"), nickname.getText().toString());

        // A blank nickname is refused in place and nothing is sent.
        activity.findViewById(R.id.id_row_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.id_et_dialog_input)).setText("   ");
        dialog.findViewById(R.id.id_btn_dialog_confirm).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal.
        assertTrue(dialog.isShowing());

        // The suffix is nanoTime modulo 1000, between -999 and 999, so the new name usually
        // differs from one saved by an earlier run; the waits below compare against this exact
        // value.
        String name = "豆豆" + (System.nanoTime() % 1000);
        ((EditText) dialog.findViewById(R.id.id_et_dialog_input)).setText(name);
        dialog.findViewById(R.id.id_btn_dialog_confirm).performClick();
        // Waits for the local account to hold the new name before checking the server.
        TestSupport.idleUntil(() -> name.equals(SAccountUtil.getNickname()));
        assertEquals(name, mServer.user(UNION).getString("nickname"));

        String gender = mServer.user(UNION).getString("gender");
        activity.findViewById(R.id.id_row_gender).performClick();
        Dialog genderDialog = ShadowDialog.getLatestDialog();
        ((WheelItemView) genderDialog.findViewById(R.id.id_wheel_gender)).setSelectedIndex("male".equals(gender) ? 0 : 1);
        genderDialog.findViewById(R.id.id_btn_dialog_confirm).performClick();
        String other = "male".equals(gender) ? "female" : "male";
        TestSupport.idleUntil(() -> other.equals(SAccountUtil.getGender()));
        JSONObject user = mServer.user(UNION);
        assertEquals(other, user.getString("gender"));
        // The nickname set above survives the gender update.
        assertEquals(name, user.getString("nickname"));
        // The label shows the display text of the new gender.
        assertEquals("male".equals(other) ? "男生" : "女生",
                ((TextView) activity.findViewById(R.id.id_tv_profile_gender)).getText().toString());
    }

    @Test
    public void v1ProfileShowsWorksAndOpensEditorAndSettings() {
        // No login here: setUp has logged out.
        ProfileActivity_ activity = (ProfileActivity_) start(ProfileActivity_.class);
        RecyclerView rv = activity.findViewById(R.id.id_rv_works);
        // Advances the main looper 1.6 seconds before the works list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(rv.getAdapter().getItemCount() > 0);
        assertNotNull(((TextView) row(rv, 0).findViewById(R.id.id_tv_child_name)).getText());

        activity.findViewById(R.id.id_iv_profile_avatar).performClick();
        assertEquals(UserInfoActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.id_iv_profile_settings).performClick();
        assertEquals(SettingsActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsMenuOpensItsScreensAndPlaceholdersShowTheirTitles() {
        SettingsActivity_ activity = (SettingsActivity_) start(SettingsActivity_.class);
        RecyclerView rv = activity.findViewById(R.id.id_rv_profile);
        String[][] entries = {{"已购课程", MyCourseActivity_.class.getName()}, {"手机绑定", BindPhoneActivity_.class.getName()},
                {"联系我们", ContactUsActivity_.class.getName()}, {"设备管理", DeviceMgrActivity_.class.getName()}};
        // Rows of the four entries above; rows 2 and 5 are not opened here.
        int[] positions = {0, 1, 3, 4};
        for (int i = 0; i < positions.length; i++) {
            View item = row(rv, positions[i]);
            assertEquals(entries[i][0], ((TextView) item.findViewById(R.id.id_tv_settings_name)).getText().toString());
            item.performClick();
            assertEquals(entries[i][1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The update entry only tells the user, it opens nothing.
        row(rv, 6).performClick();
        assertEquals("当前已经是最新版本了", ShadowToast.getTextOfLatestToast());
        // That click started no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        Object[][] placeholders = {{ContactUsActivity_.class, "联系我们"}, {DeviceMgrActivity_.class, "设备管理"},
                {HelpActivity_.class, "帮助与服务"}, {AddChildActivity_.class, "添加小孩"}};
        for (Object[] p : placeholders) {
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<? extends Activity>) p[0]);
            assertEquals(p[1], text(screen, R.id.id_tv_custom_toolbar_title));
            screen.findViewById(R.id.id_iv_custom_toolbar_back).performClick();
            // The toolbar's back button finishes the screen.
            assertTrue(screen.isFinishing());
        }
    }
}
