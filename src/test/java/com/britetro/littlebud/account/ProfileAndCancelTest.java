/*
 * Robolectric tests that drive the profile-edit and account-cancellation screens against the API
 * server from TestSupport.server(). They then check both the account saved in the app and the
 * server's copy of the user. Each test starts logged out and logs in a new child through
 * WechatLoginTest.loginNewChild with its own code string. Answers that arrive over HTTP are
 * awaited with TestSupport.idleUntil, which idles the main looper until a condition holds or 10 s
 * pass.
 */
package com.britetro.littlebud.account;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.event.UserInfoUpdateEvent;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.ui.v2.V2CancellationActivity_;
import com.britetro.littlebud.ui.v2.V2LoginRegActivity;
import com.britetro.littlebud.ui.v2.V2LoginRegActivity_;
import com.britetro.littlebud.ui.v2.V2ProfileActivity_;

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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import static com.britetro.littlebud.account.WechatLoginTest.awaitStarted;
import static com.britetro.littlebud.account.WechatLoginTest.confirmDialog;
import static com.britetro.littlebud.account.WechatLoginTest.dialogShows;
import static com.britetro.littlebud.account.WechatLoginTest.loginNewChild;
import static com.britetro.littlebud.account.WechatLoginTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the child's profile and cancelling the account, with and without a bound phone. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndCancelTest {
    /**
     * Dialog text expected after a successful cancellation, shared by both cancel tests.
     */
    private static final String CANCELLED = "你的账号已成功注销，感谢你对小花苞的支持。";

    @Before
    public void setUp() {
        // Sets the API server property on every call, so the app's requests reach the test server.
        TestSupport.server();
        // Starts each test logged out, whatever the previous test left behind.
        SAccountUtil.logout();
    }

    @After
    public void tearDown() {
        WechatLoginTest.closeAll();
    }

    public static class UpdateListener {
        int updates;

        @Subscribe
        public void onUserInfoUpdate(UserInfoUpdateEvent event) {
            updates++;
        }
    }

    @Test
    public void editingTheProfileSavesItOnTheServerAndTellsTheHub() throws IOException {
        String union = loginNewChild("acct-code-edit", "小树", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V2LoginRegActivity_.class)
                .putExtra("KEY_STRING", V2LoginRegActivity.FLAG_EDIT_ONLY);
        V2LoginRegActivity_ screen = open(Robolectric.buildActivity(V2LoginRegActivity_.class, intent).setup()).get();
        assertEquals("修改资料", ((TextView) screen.findViewById(R.id.id_tv_login_title)).getText().toString());
        EditText name = screen.findViewById(R.id.id_et_child_name);
        assertTrue(name.isShown());
        assertEquals("小树", name.getText().toString());
        assertEquals("2019-03-08", ((TextView) screen.findViewById(R.id.id_tv_birthday)).getText().toString());

        // A blank name is checked without idling the looper, so the toast must appear at once on
        // click.
        name.setText("  ");
        screen.findViewById(R.id.id_btn_login_next_step).performClick();
        assertEquals("请输入宝贝的名字", ShadowToast.getTextOfLatestToast());

        UpdateListener hub = new UpdateListener();
        // Registered only around the valid submit so the rejected attempt cannot count. The
        // finally block keeps the default EventBus free of this listener for later tests.
        EventBus.getDefault().register(hub);
        try {
            name.setText("大树");
            screen.findViewById(R.id.id_iv_boy).performClick();
            screen.findViewById(R.id.id_btn_login_next_step).performClick();
            TestSupport.idleUntil(screen::isFinishing);
            // Runs the looper 100 ms past finishing so anything queued around the finish runs
            // before the count; exactly one update must have arrived.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(1, hub.updates);
        } finally {
            EventBus.getDefault().unregister(hub);
        }
        assertEquals("大树", SAccountUtil.getNickname());
        assertTrue(SAccountUtil.isBoy());
        assertEquals("大树", TestSupport.server().user(union).getString("nickname"));
        assertEquals("male", TestSupport.server().user(union).getString("gender"));
    }

    @Test
    public void accountWithAPhoneIsCancelledWithTheCodeSentToIt() throws IOException {
        String union = loginNewChild("acct-code-cancel", "小川", "13912340003");
        V2ProfileActivity_ profile = open(Robolectric.buildActivity(V2ProfileActivity_.class).setup()).get();
        profile.findViewById(R.id.id_tv_profile_menu_cancellation).performClick();
        confirmDialog("注销后将删除所有学习记录");

        // Robolectric does not launch started activities, so the intent the profile screen started
        // is used to build the cancellation screen.
        Intent intent = awaitStarted(V2CancellationActivity_.class);
        V2CancellationActivity_ screen = open(Robolectric.buildActivity(V2CancellationActivity_.class, intent).setup()).get();
        // The bound number 13912340003 is shown with its middle four digits masked.
        assertEquals("手机号 139****0003",
                ((TextView) screen.findViewById(R.id.id_tv_settings_bind_phone_no)).getText().toString());
        screen.findViewById(R.id.id_btn_get_vcode).performClick();
        // Waits for the sent toast before reading the code, so the server has recorded it.
        TestSupport.idleUntil(() -> "验证码已发送，请注意查收。".equals(ShadowToast.getTextOfLatestToast()));
        String code = TestSupport.server().lastSmsCode("13912340003");

        EditText vcode = screen.findViewById(R.id.id_et_vcode);
        // Enters a code that surely differs from the real one: "1111" if the code is "0000",
        // otherwise "0000".
        vcode.setText("0000".equals(code) ? "1111" : "0000");
        screen.findViewById(R.id.id_btn_step_done).performClick();
        TestSupport.idleUntil(() -> dialogShows("验证码错误"));
        assertEquals("", vcode.getText().toString());
        assertTrue(SAccountUtil.hasLogin());

        vcode.setText(code);
        screen.findViewById(R.id.id_btn_step_done).performClick();
        // Confirming the final dialog must log out, finish both screens and delete the user on the
        // server.
        confirmDialog(CANCELLED);
        assertFalse(SAccountUtil.hasLogin());
        assertTrue(screen.isFinishing());
        assertTrue(profile.isFinishing());
        assertNull(TestSupport.server().user(union));
    }

    @Test
    public void cancellationFormIsNotStackedTwiceAfterRotation() throws IOException {
        loginNewChild("acct-code-cancel-rotate", "小山", "13912340008");
        ActivityController<V2CancellationActivity_> screen = open(Robolectric.buildActivity(V2CancellationActivity_.class).setup());
        // Recreating as on rotation restores saved fragments. Counting the fragments in the form
        // container shows the screen did not add a second form on top.
        screen.recreate();
        long forms = screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(page -> page.getId() == R.id.id_frame_login_v2).count();
        assertEquals(1, forms);
    }

    @Test
    public void accountWithoutAPhoneIsCancelledAtOnce() throws IOException {
        String union = loginNewChild("acct-code-cancel-nophone", "小溪", null);
        V2ProfileActivity_ profile = open(Robolectric.buildActivity(V2ProfileActivity_.class).setup()).get();
        profile.findViewById(R.id.id_tv_profile_menu_cancellation).performClick();
        confirmDialog("注销后将删除所有学习记录");

        // Without a bound phone, the cancelled dialog follows the first confirmation directly,
        // with no code screen in between.
        confirmDialog(CANCELLED);
        assertFalse(SAccountUtil.hasLogin());
        assertNull(TestSupport.server().user(union));
        assertTrue(profile.isFinishing());
    }
}
