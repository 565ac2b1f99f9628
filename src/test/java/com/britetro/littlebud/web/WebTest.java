/*
 * Robolectric tests that drive the app's web screens end to end. A plain host Activity calls
 * LaunchActivityHelper, the Intent it started is taken from the host's shadow and replayed into
 * the target activity, and that activity's views and WebView shadow are checked against the test
 * server's base URL and its seed data. Loading that happens asynchronously is awaited with
 * TestSupport.idleUntil before anything is asserted. Each test builds its own controllers and
 * tears them down with pause, stop and destroy, and two shared helpers unwrap the X5 view and read
 * the latest dialog's message.
 */
package com.britetro.littlebud.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.lib.okhttp.ApiConfig;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.britetro.littlebud.ui.CommonNativeH5Activity_;
import com.britetro.littlebud.ui.CommonWebActivity_;
import com.britetro.littlebud.ui.JSBridgeDemoActivity_;
import com.britetro.littlebud.ui.UserProtocalActivity_;
import com.britetro.littlebud.utils.LaunchActivityHelper;
import com.fentavel.camera.ARPlayerActivity_;
import com.britetro.littlebud.lesson.PageKit;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    /**
     * Base URL of the test server, read again before every test; each expected URL is built from
     * it, so the assertions follow the server's actual address.
     */
    private String mBase;

    @Before
    public void setUp() {
        mBase = TestSupport.server().baseUrl();
    }

    /** The server's seed data, which the pages are made from. */
    public static JSONObject seed() {
        // The resource is looked up beside the ApiServer class, and readAllBytes needs Java 9 or
        // later; an IOException becomes an AssertionError so callers need no checked exception.
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static WebView systemView(Activity activity, int id) {
        // Relies on getView returning a platform WebView, which is what lets shadowOf read loaded
        // URLs, settings and the chrome client; any other backing view fails here with a
        // ClassCastException.
        return (WebView) ((X5WebView) activity.findViewById(id)).getView();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dialogs that appear after a network reply are awaited by the caller first, as the
        // protocol and bridge tests do, before this helper reads the content text.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.id_tv_dialog_content)).getText().toString();
    }

    @Test
    public void webPageOpensItsUrlWithTitleAndCrossDomainFlag() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The true argument is the cross-domain flag; the test expects it to turn on universal
        // access from file URLs.
        LaunchActivityHelper.openWebsite(host, true, "活动", mBase + "/common/h5/recruit-old/");
        // Robolectric does not launch the next activity, so the Intent the helper started is
        // popped here and fed to buildActivity by hand.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<CommonWebActivity_> controller = Robolectric.buildActivity(CommonWebActivity_.class, intent).setup();
        CommonWebActivity_ activity = controller.get();

        assertEquals("活动", ((TextView) activity.findViewById(R.id.id_tv_custom_toolbar_title)).getText().toString());
        WebView web = systemView(activity, R.id.id_x5_web);
        assertEquals(mBase + "/common/h5/recruit-old/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getAllowUniversalAccessFromFileURLs());

        // The page reports its progress: at 100 % the bar goes away.
        View bar = activity.findViewById(R.id.id_pb_webview);
        // Progress is simulated by calling the chrome client directly: at 60 the bar stays
        // visible, and only at 100 does it become GONE.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void webPageShowsHtmlContentOrExitsWithoutAddress() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This overload takes HTML instead of a URL, so the page arrives through
        // loadDataWithBaseURL with the fragment wrapped in a body, and the trailing true leaves
        // universal file access off.
        LaunchActivityHelper.openWebsite(host, "课程介绍", "<p>每天10分钟</p>", true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<CommonWebActivity_> controller = Robolectric.buildActivity(CommonWebActivity_.class, intent).setup();
        WebView web = systemView(controller.get(), R.id.id_x5_web);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<body><p>每天10分钟</p></body>"));
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
        controller.pause().stop().destroy();

        // Built with no Intent at all, so there is no address; the activity must show the error
        // dialog, and its confirm button must finish the activity.
        ActivityController<CommonWebActivity_> empty = Robolectric.buildActivity(CommonWebActivity_.class).setup();
        assertEquals("网页地址错误，无法打开。", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_dialog_confirm).performClick();
        assertTrue(empty.get().isFinishing());
        empty.destroy();
    }

    @Test
    public void studyGuideIsRenderedNativelyAndItsVideoFallsBackToThePlayer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LaunchActivityHelper.openNativeH5(host, mBase + "/common/h5/study-guide/");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // A study-guide URL is mapped to the H5_NATIVE_STUDY_GUIDE key in KEY_STRING rather than
        // passed on as a web address.
        assertEquals(ApiConfig.H5_NATIVE_STUDY_GUIDE, intent.getStringExtra("KEY_STRING"));

        ActivityController<CommonNativeH5Activity_> controller = Robolectric.buildActivity(CommonNativeH5Activity_.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.id_rv_native_h5);
        // The list fills after an asynchronous load, so the test waits for an adapter and exactly
        // four rows; row 1 is compared with seed item 1 and row 3 holds the play button.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 4);
        assertEquals(seed().getJSONObject("native_h5").getJSONArray("study-guide").getJSONObject(1).getString("text"),
                ((TextView) list.getChildAt(1).findViewById(R.id.id_tv_native_h5)).getText().toString());

        // TBS cannot play here, so the video opens in the app's own player.
        list.getChildAt(3).findViewById(R.id.id_iv_native_h5_play).performClick();
        Intent player = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ARPlayerActivity_.class.getName(), player.getComponent().getClassName());
        // The player receives the video's full address, here the base URL plus /media/guide.mp4.
        assertEquals(mBase + "/media/guide.mp4", player.getStringExtra("KEY_STRING"));
        controller.pause().stop().destroy();

        // A page with no native form opens as a web page.
        LaunchActivityHelper.openNativeH5(host, mBase + "/common/h5/other/");
        // Any page without a native form falls through to the ordinary web screen.
        assertEquals(CommonWebActivity_.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payPageOpensInTheSystemBrowser() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LaunchActivityHelper.openWebsiteWithSystemBrowser(host, mBase + "/pay/course/?token=t&course_id=101");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Uri equality compares the string form, so the query must match exactly, including
        // parameter order.
        assertEquals(Uri.parse(mBase + "/pay/course/?token=t&course_id=101"), intent.getData());
    }

    @Test
    public void agreementAndPrivacyPolicyComeFromTheServer() {
        ActivityController<UserProtocalActivity_> agreement = Robolectric.buildActivity(UserProtocalActivity_.class,
                new Intent().putExtra("KEY_STRING", "1")).setup();
        TextView content = agreement.get().findViewById(R.id.id_tv_protocal_content);
        TestSupport.idleUntil(() -> content.getText().length() > 0);
        assertEquals(seed().getJSONObject("protocols").getString("1"), content.getText().toString());
        assertEquals("小花蕾用户协议", ((TextView) agreement.get().findViewById(R.id.id_tv_custom_toolbar_title)).getText().toString());
        agreement.pause().stop().destroy();

        ActivityController<UserProtocalActivity_> privacy = Robolectric.buildActivity(UserProtocalActivity_.class,
                new Intent().putExtra("KEY_STRING", "2")).setup();
        TextView content2 = privacy.get().findViewById(R.id.id_tv_protocal_content);
        TestSupport.idleUntil(() -> content2.getText().length() > 0);
        assertEquals(seed().getJSONObject("protocols").getString("2"), content2.getText().toString());
        assertEquals("用户隐私协议", ((TextView) privacy.get().findViewById(R.id.id_tv_custom_toolbar_title)).getText().toString());
        privacy.pause().stop().destroy();

        ActivityController<UserProtocalActivity_> unknown = Robolectric.buildActivity(UserProtocalActivity_.class,
                new Intent().putExtra("KEY_STRING", "3")).setup();
        // The error dialog is shown only after the server replies, so the test waits until it is
        // both present and showing.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("协议不存在", dialogText());
        unknown.pause().stop().destroy();
    }

    @Test
    public void bridgeDemoShowsWhatThePageSends() throws InterruptedException {
        ActivityController<JSBridgeDemoActivity_> controller = Robolectric.buildActivity(JSBridgeDemoActivity_.class).setup();
        BridgeWebView web = controller.get().findViewById(R.id.id_bridge_web_view);
        // The demo page is loaded as inline HTML whose script calls WebViewJavascriptBridge.send
        // with the greeting.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("window.WebViewJavascriptBridge.send('你好，小花蕾')"));

        // The page's button calls that from the WebView's own thread.
        Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge");
        // The injected bridge object is called from a separate thread to mimic the WebView's
        // JavaScript thread; join makes sure the call has returned before the main looper is idled
        // for the dialog it posts.
        Thread page = new Thread(() -> PageKit.send(bridge, "send", "你好，小花蕾"));
        page.start();
        page.join();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("收到JS发来的默认消息:\n你好，小花蕾", dialogText());
        controller.pause().stop().destroy();
    }
}
