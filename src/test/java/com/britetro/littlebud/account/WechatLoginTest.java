/*
 * Tests WeChat login on the v2 screen, both by the WeChat app's answer and by the QR-code
 * fallback, along with the bind-phone guide and the stored session. It also hosts helpers the
 * other account tests import. Those helpers share one static list of activity controllers: open
 * adds to it, and closeAll tears everything down and clears it, so each test class's tearDown
 * calls closeAll. wechatAnswers builds the intent WeChat would send to WXEntryActivity, and
 * awaitStarted drains the application's queue of started activities. api and loginNewChild call
 * the test server directly to prepare an account without the UI.
 */
package com.britetro.littlebud.account;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.bean.user.UserInfoResponse;
import com.britetro.littlebud.lib.event.LoginStateChangedEvent;
import com.britetro.littlebud.lib.net.bean.LocalTokenCache;
import com.britetro.littlebud.lib.okhttp.response.LoginResponse;
import com.britetro.littlebud.mvp.model.request.UserInfoRequest;
import com.britetro.littlebud.ui.v2.V2LearningActivity_;
import com.britetro.littlebud.ui.v2.V2LoginRegActivity_;
import com.britetro.littlebud.ui.v2.fragment.V2LoginFragment;
import com.britetro.littlebud.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with WeChat (app and QR code), the bind-phone guide with SMS binding, and the kept session. */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {
    /**
     * The list is static so that tests in other classes, each with their own instances, feed and
     * clear one shared list.
     */
    private static final List<ActivityController<?>> sScreens = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.server();
        SAccountUtil.logout();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    // ---------------------------------------------------------------- shared by the account tests

    static <T extends ActivityController<?>> T open(T controller) {
        // The same controller is returned, so the call can wrap buildActivity(...).setup() inline.
        sScreens.add(controller);
        return controller;
    }

    static void closeAll() {
        for (ActivityController<?> c : sScreens) {
            try {
                // A screen that is already finished or destroyed may throw here; the error is
                // swallowed so the remaining screens still close and the list is still cleared.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        sScreens.clear();
    }

    /** Plays WeChat: hands the SendAuth answer to the app's WXEntryActivity in the intent WeChat sends. */
    static void wechatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "none";
        Bundle extras = new Bundle();
        // toBundle writes the response fields as extras in the SDK's own format, which is where
        // the app's entry activity reads them from.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // The extras name the WeChat package as sender and carry a checksum computed from the same
        // content string, SDK version and package name given here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"));
        // setup runs the activity through to resume, where it handles the intent. The assertion
        // requires it to finish straight after handing on the answer.
        ActivityController<WXEntryActivity> entry = open(Robolectric.buildActivity(WXEntryActivity.class, intent).setup());
        assertTrue("WXEntryActivity closes after handing on the answer", entry.get().isFinishing());
    }

    /** Waits for the app to start a screen of this class and returns its intent. */
    static Intent awaitStarted(Class<?> cls) {
        // A one-element array lets the lambda hand back the intent it finds.
        Intent[] found = new Intent[1];
        TestSupport.idleUntil(() -> {
            Intent next;
            // Each poll drains the whole queue and keeps the last match. Starts of other classes
            // are dropped for good, so a later awaitStarted cannot find them.
            while ((next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static boolean dialogShows(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The result is false when there is no dialog, when it has been dismissed, or when it
        // lacks the content view. Otherwise the whole text must match exactly.
        TextView content = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.id_tv_dialog_content);
        return content != null && message.equals(content.getText().toString());
    }

    /** Waits for the message dialog and taps its confirm button. */
    static void confirmDialog(String message) {
        // The confirm tap goes to the latest dialog, the same one whose text was just matched.
        TestSupport.idleUntil(() -> dialogShows(message));
        ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_dialog_confirm).performClick();
    }

    /**
     * The form arrives as alternating names and values, and an odd trailing element is ignored:
     * ("a", "1", "b") sends only a=1. The token header is only added when a token is given, and
     * the body must parse as JSON.
     */
    static JSONObject api(String path, String token, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i + 1 < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(TestSupport.server().baseUrl() + path).post(body.build());
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /**
     * Registers a child on the server for this WeChat code (binding the phone when one is given) and keeps its
     * login as the app does: union id and token cached, the user info saved. Returns the union id.
     */
    static String loginNewChild(String code, String nickname, String phone) throws IOException {
        // On the server the steps are: the union id for the code, registration with a fixed
        // birthday, gender and AI avatar URL, and a login whose data field is the token.
        String union = api("/user/get_wechat_union_id/", null, "code", code).getJSONObject("data").getString("unionid");
        api("/user/register/", null, "union_id", union, "nickname", nickname, "birthday", "2019-03-08", "gender", "female",
                "avatar", "", "ai_avatar", TestSupport.server().baseUrl() + "/media/ai_avatar_2.png");
        String token = api("/user/login/", null, "union_id", union).getString("data");
        // With a phone, the code is requested, verified with the server's last code for it, and
        // bound, all under the token.
        if (phone != null) {
            api("/user/get_verify_code/", token, "phone_number", phone);
            api("/user/verify_code/", token, "phone_number", phone, "code", TestSupport.server().lastSmsCode(phone));
            api("/user/bind_phone/", token, "phone_number", phone);
        }
        // The app's local state is then mirrored: union id, then token, then the fetched user info
        // saved. The wait makes sure the info is saved before the union id is returned.
        LocalTokenCache.setUnionId(union);
        LoginResponse login = new LoginResponse();
        login.setToken(token);
        SAccountUtil.syncTokenInfo(login);
        boolean[] saved = new boolean[1];
        new UserInfoRequest(null).setHttpCallback(new HttpCallbackAdapter<UserInfoRequest, UserInfoResponse>() {
            @Override
            public void onResult(UserInfoRequest req, UserInfoResponse response) {
                SAccountUtil.saveLoginInfo(response);
                saved[0] = true;
            }

            @Override
            public void onFail(UserInfoRequest req, int code, String msg) {
                throw new AssertionError(msg);
            }
        }).get();
        TestSupport.idleUntil(() -> saved[0]);
        return union;
    }

    // ---------------------------------------------------------------- tests

    public static class LoginListener {
        /**
         * The counter goes up once for each LoginStateChangedEvent posted while the listener is
         * registered.
         */
        int changes;

        @Subscribe
        public void onLoginStateChanged(LoginStateChangedEvent event) {
            changes++;
        }
    }

    @Test
    public void wechatLoginOfAChildWithAPhoneOpensTheHubAndTheSessionOutlivesARestart() {
        LoginListener listener = new LoginListener();
        // The listener is registered before the login, so the login's event is counted.
        EventBus.getDefault().register(listener);
        open(Robolectric.buildActivity(V2LoginRegActivity_.class).setup());
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-xiaoming");

        awaitStarted(V2LearningActivity_.class);
        assertEquals(1, listener.changes);
        assertTrue(SAccountUtil.hasLogin());
        assertEquals("小明", SAccountUtil.getNickname());
        assertEquals("13800000001", SAccountUtil.getPhoneNumber());
        assertEquals("union-xiaoming", LocalTokenCache.getUnionId());

        // A new start finds the account in storage, not in memory.
        SAccountUtil.removeAccount();
        assertTrue(SAccountUtil.hasLogin());
        assertEquals("小明", SAccountUtil.getNickname());

        // Logout posts the second event and clears the login, but the cached union id survives it.
        SAccountUtil.logout();
        EventBus.getDefault().unregister(listener);
        assertEquals(2, listener.changes);
        assertFalse(SAccountUtil.hasLogin());
        assertEquals("未登录", SAccountUtil.getNickname());
        assertEquals("union-xiaoming", LocalTokenCache.getUnionId());
    }

    @Test
    public void refusedAuthorisationIsReportedAndNobodyIsLoggedIn() {
        open(Robolectric.buildActivity(V2LoginRegActivity_.class).setup());
        wechatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);

        TestSupport.idleUntil(() -> dialogShows("微信授权失败"));
        assertFalse(SAccountUtil.hasLogin());
    }

    @Test
    public void childWithoutAPhoneIsGuidedToBindOneWithAnSmsCode() throws IOException {
        // The account is made without a phone and then logged out, so the next login goes through
        // the screen and hits the guide.
        String union = loginNewChild("acct-code-bind", "小雨", null);
        SAccountUtil.logout();
        V2LoginRegActivity_ screen = open(Robolectric.buildActivity(V2LoginRegActivity_.class).setup()).get();
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "acct-code-bind");

        // The login is already in place when the guide appears, before any phone is bound.
        confirmDialog("你还没有绑定手机号哦~绑定手机号可以收到更多订阅信息哦。");
        assertTrue(SAccountUtil.hasLogin());
        EditText phone = screen.findViewById(R.id.id_et_bind_phone);
        TestSupport.idleUntil(phone::isShown);
        // The back button is hidden, so the guide cannot be left that way.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.id_iv_custom_toolbar_back).getVisibility());

        Button send = screen.findViewById(R.id.id_btn_get_vcode);
        // Seven digits give only a toast.
        phone.setText("1391234");
        send.performClick();
        assertEquals("请输入11位电话号码", ShadowToast.getTextOfLatestToast());

        phone.setText("13912340001");
        send.performClick();
        // While the 120-second countdown runs, both the button and the number field are disabled.
        TestSupport.idleUntil(() -> "重新发送(120)".equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        assertFalse(phone.isEnabled());

        String code = TestSupport.server().lastSmsCode("13912340001");
        EditText vcode = screen.findViewById(R.id.id_et_vcode);
        // The wrong guess can never match the real code. After the error, the code field is
        // cleared.
        vcode.setText("0000".equals(code) ? "1111" : "0000");
        screen.findViewById(R.id.id_btn_step_done).performClick();
        TestSupport.idleUntil(() -> dialogShows("验证码错误"));
        assertEquals("", vcode.getText().toString());

        vcode.setText(code);
        screen.findViewById(R.id.id_btn_step_done).performClick();
        Intent hub = awaitStarted(V2LearningActivity_.class);
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals("13912340001", TestSupport.server().user(union).getString("phone"));
        // The hub gets the new number a second later and keeps it with the saved account.
        open(Robolectric.buildActivity(V2LearningActivity_.class, hub).setup());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("13912340001", SAccountUtil.getPhoneNumber());
    }

    /** WeChat's QR service, played by the test: it keeps the signed request and the listener. */
    static class QrService implements IDiffDevOAuth {
        int auths;
        String sign;
        OAuthListener listener;

        @Override
        public boolean auth(String appId, String scope, String nonceStr, String timeStamp, String signature, OAuthListener l) {
            auths++;
            sign = signature;
            listener = l;
            return true;
        }

        @Override
        public boolean stopAuth() {
            return true;
        }

        @Override
        public void addListener(OAuthListener l) {
        }

        @Override
        public void removeListener(OAuthListener l) {
        }

        @Override
        public void removeAllListeners() {
        }

        @Override
        public void detach() {
        }
    }

    @Test
    public void withoutWechatTheQrCodeLoginIsSignedRetriedAndLogsIn() throws Exception {
        V2LoginRegActivity_ screen = open(Robolectric.buildActivity(V2LoginRegActivity_.class).setup()).get();
        QrService wechat = new QrService();
        // The fragment's private oAuth field is swapped by reflection for the fake, on every
        // V2LoginFragment of the screen, so auth calls land in the fake.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof V2LoginFragment) {
                Field oAuth = V2LoginFragment.class.getDeclaredField("oAuth");
                oAuth.setAccessible(true);
                oAuth.set(page, wechat);
            }
        }

        screen.findViewById(R.id.id_btn_login_by_wechat).performClick();
        // The app asks about switching to scan login, and confirming it shows the QR container.
        confirmDialog("你的设备还没有安装微信，是否切换至扫码登录？");
        assertTrue(screen.findViewById(R.id.id_container_login_qrcode).isShown());
        TestSupport.idleUntil(() -> wechat.auths == 1);
        // Only the signature's length, 40 characters, is checked, not its value.
        assertEquals(40, wechat.sign.length());

        // An empty QR image shows the tip; tapping it asks the server to sign again.
        wechat.listener.onAuthGotQrcode(null, new byte[0]);
        TextView tips = screen.findViewById(R.id.id_tv_qrcode_error_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        tips.performClick();
        // Each new signing shows up as one more auth call, so the count goes from 1 to 2 here and
        // to 3 after the timeout.
        TestSupport.idleUntil(() -> wechat.auths == 2);
        assertEquals(View.GONE, tips.getVisibility());

        // A timed-out scan is reported and signed once more.
        wechat.listener.onAuthFinish(OAuthErrCode.WechatAuth_Err_Timeout, null);
        assertTrue(dialogShows("微信授权失败 " + OAuthErrCode.WechatAuth_Err_Timeout.getCode()));
        TestSupport.idleUntil(() -> wechat.auths == 3);

        // Back in QR mode returns to the WeChat panel instead of leaving.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.id_container_login_wechat).isShown());

        // The listener kept from the third auth call reports success with the same code the app
        // path uses, so the same child is logged in.
        wechat.listener.onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, "wx-code-xiaoming");
        assertNotNull(awaitStarted(V2LearningActivity_.class));
        assertEquals("小明", SAccountUtil.getNickname());
    }
}
