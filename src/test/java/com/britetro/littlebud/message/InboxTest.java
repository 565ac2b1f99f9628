/*
 * Checks the inbox and message screens against the test server's seeded data. The main test logs
 * in, waits for the list, compares the top row with the seed's third message, and opens it. It
 * then checks the detail page's HTML and builds a fresh inbox to see the read state the server
 * kept. The other tests cover a guest, who gets the server's login dialog, and a detail screen
 * started without a message, which shows an error and finishes when it is confirmed. setUp touches
 * the test server and logs out, so each test starts as a guest, and each test destroys the
 * controllers it builds.
 */
package com.britetro.littlebud.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.mvp.model.bean.InboxMsgBean;
import com.britetro.littlebud.tbs.utils.X5WebView;
import com.britetro.littlebud.ui.InboxActivity_;
import com.britetro.littlebud.ui.MsgDetailActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    @Before
    public void setUp() {
        TestSupport.server();
        SAccountUtil.logout();
    }

    @Test
    public void readsTheInboxAndOpensAMessage() {
        TestSupport.login("union-xiaoming");
        ActivityController<InboxActivity_> inbox = Robolectric.buildActivity(InboxActivity_.class).setup();
        RecyclerView list = inbox.get().findViewById(R.id.id_rv_inbox);
        // Rows arrive asynchronously from the server, so the test waits until at least three are
        // laid out.
        TestSupport.idleUntil(() -> list.getChildCount() >= 3);

        // Newest first; message 1 was read before, so only its dot is hidden.
        View newest = list.getChildAt(0);
        // The seed lists messages oldest first, so its third entry is the row shown on top.
        com.alibaba.fastjson.JSONObject third = com.britetro.littlebud.web.WebTest.seed().getJSONArray("messages").getJSONObject(2);
        assertEquals(third.getString("title"), ((TextView) newest.findViewById(R.id.id_tv_inbox_title)).getText().toString());
        String publisher = third.getString("publisher");
        // The publisher is followed by " · " and further text, so only the start of the row text
        // is compared.
        assertTrue(((TextView) newest.findViewById(R.id.id_tv_inbox_publisher)).getText().toString().startsWith(publisher + " · "));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.id_dot_is_read).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.id_dot_is_read).getVisibility());

        newest.performClick();
        Intent next = shadowOf(inbox.get()).getNextStartedActivity();
        assertEquals(MsgDetailActivity_.class.getName(), next.getComponent().getClassName());
        // The row hands its bean to the detail screen as a serializable extra; 3 identifies the
        // third seeded message.
        InboxMsgBean bean = (InboxMsgBean) next.getSerializableExtra("KEY_SERIALIZABLE_BEAN");
        assertEquals(3, bean.getMessage());

        // The detail screen is built from the captured intent, as the real launch would build it.
        ActivityController<MsgDetailActivity_> detail = Robolectric.buildActivity(MsgDetailActivity_.class, next).setup();
        WebView web = (WebView) ((X5WebView) detail.get().findViewById(R.id.id_x5_web)).getView();
        // The HTML is loaded asynchronously with loadDataWithBaseURL. The screen wraps the message
        // content in a full HTML document, which is what the checks below expect.
        TestSupport.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(third.getString("content")));
        assertTrue(html.startsWith("<!DOCTYPE html>"));

        // The server now holds the message as read: a fresh list shows no dot on it.
        detail.pause().stop().destroy();
        inbox.pause().stop().destroy();
        // Both screens are destroyed first, so the read state shown here can only come from the
        // server, not from the earlier list.
        ActivityController<InboxActivity_> again = Robolectric.buildActivity(InboxActivity_.class).setup();
        RecyclerView list2 = again.get().findViewById(R.id.id_rv_inbox);
        TestSupport.idleUntil(() -> list2.getChildCount() >= 3);
        assertEquals(View.GONE, list2.getChildAt(0).findViewById(R.id.id_dot_is_read).getVisibility());
        again.pause().stop().destroy();
    }

    @Test
    public void guestGetsTheServersLoginMessage() {
        ActivityController<InboxActivity_> inbox = Robolectric.buildActivity(InboxActivity_.class).setup();
        // The login message arrives from the server asynchronously, so the test waits for the
        // dialog to be showing.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_dialog_content);
        assertEquals("请先登录", content.getText().toString());
        inbox.pause().stop().destroy();
    }

    @Test
    public void messageScreenWithoutMessageExits() {
        ActivityController<MsgDetailActivity_> detail = Robolectric.buildActivity(MsgDetailActivity_.class).setup();
        // No extras are given, so the error dialog is already showing when setup returns and no
        // waiting is needed.
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_dialog_content);
        assertEquals("消息错误，无法查看。", content.getText().toString());
        // Confirming the error dialog finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_dialog_confirm).performClick();
        assertTrue(detail.get().isFinishing());
        detail.destroy();
    }

}
