/*
 * Tests sharing from the course detail screen. With a package named com.tencent.mm installed, the
 * share sheet's WeChat button sends a SendMessageToWX request for the chat scene. A reply
 * delivered to WXEntryActivity then posts one ShareSuccessEvent on EventBus, while an intent that
 * did not come through WeChat only closes that screen. Without the package, a dialog asks the user
 * to install WeChat. The test instance subscribes to the default EventBus while the entry activity
 * runs and counts the events it receives in mShared.
 */
package com.britetro.littlebud.web;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.message.InboxTest;
import com.britetro.littlebud.ui.V2CourseDetailActivity_;
import com.britetro.littlebud.wxapi.WXEntryActivity;
import com.fentavel.lib.wechat.event.ShareSuccessEvent;
import com.fentavel.lib.widget.BottomShareDialog;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * JUnit makes a new instance for each test, so the count starts at zero in each one.
     */
    private int mShared;

    @Subscribe
    public void onShared(ShareSuccessEvent event) {
        mShared++;
    }

    @Before
    public void setUp() {
        TestSupport.server();
        SAccountUtil.logout();
    }

    private static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static ActivityController<V2CourseDetailActivity_> openCourseAndTapShare() {
        // Course 101 is passed under KEY_ID; the share icon is tapped once setup has finished.
        ActivityController<V2CourseDetailActivity_> controller = Robolectric.buildActivity(V2CourseDetailActivity_.class,
                new Intent().putExtra("KEY_ID", 101)).setup();
        TestSupport.idleUntil(() -> true);
        controller.get().findViewById(R.id.id_iv_custom_toolbar_share).performClick();
        return controller;
    }

    @Test
    public void courseImageIsSharedToAChatAndWeChatsAnswerIsPosted() {
        TestSupport.login("union-xiaoming");
        installWeChat();
        ActivityController<V2CourseDetailActivity_> controller = openCourseAndTapShare();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomShareDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.id_btn_share_wx).performClick();
        // Choosing WeChat closes the sheet.
        assertTrue(!sheet.isShowing());

        // The picture goes to WeChat's chat scene.
        Application app = RuntimeEnvironment.getApplication();
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // Rebuilds the request from the intent's extras to check what would reach WeChat.
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.transaction.startsWith("img"));
        // A non-empty thumbnail shows the image was prepared before sending.
        assertTrue(req.message.thumbData.length > 0);

        // WeChat answers through the app's entry activity, as it would after the user sent it.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // A success reply carrying the request's own transaction, built as WeChat would send it.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = req.transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The reply is addressed to WXEntryActivity in this app. MMessageActV2.send records the
        // start, and the test then builds that activity from the recorded intent.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // Adds the token under wx_token_key, the same value as args.token.
        Intent answer = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");

        // Registering only here means the count covers just the entry activity's handling.
        EventBus.getDefault().register(this);
        try {
            ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
            // Exactly one event: the reply is handled once, and the entry activity finishes right
            // after.
            assertEquals(1, mShared);
            assertTrue(entry.get().isFinishing());
            entry.destroy();

            // Anything that does not come from WeChat only closes the screen.
            ActivityController<WXEntryActivity> stranger = Robolectric.buildActivity(WXEntryActivity.class,
                    new Intent().putExtras(bundle)).setup();
            // An intent with the same bundle that did not come through MMessageActV2 posts no
            // event, so the count stays at one.
            assertEquals(1, mShared);
            assertTrue(stranger.get().isFinishing());
            stranger.destroy();
        } finally {
            // Unregisters in finally, so a failed assertion does not leave this instance
            // subscribed to the default bus.
            EventBus.getDefault().unregister(this);
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutWeChatTheUserIsAskedToInstallIt() {
        TestSupport.login("union-xiaoming");
        ActivityController<V2CourseDetailActivity_> controller = openCourseAndTapShare();
        // Without the package, tapping share shows the install prompt in a dialog instead of the
        // share sheet.
        assertEquals("请先安装微信",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_dialog_content)).getText().toString());
        controller.pause().stop().destroy();
    }
}
