/*
 * Exercises the older v1 account screens end to end against the test server: registering a child
 * after a WeChat answer, binding a phone by typing the SMS code into the code view, and replacing
 * a bound phone. It reuses WechatLoginTest's helpers to fake WeChat, track screens and wait for
 * started activities. It reads SMS codes and stored users from TestSupport's server, so no real
 * phone is involved. Robolectric does not run screens the app starts on its own, so each test
 * builds the next screen from the intent that awaitStarted returns.
 */
package com.britetro.littlebud.account;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.net.bean.LocalTokenCache;
import com.britetro.littlebud.ui.BindNewPhoneActivity_;
import com.britetro.littlebud.ui.BindPhoneActivity_;
import com.britetro.littlebud.ui.IndexActivity_;
import com.britetro.littlebud.ui.InputVCodeActivity_;
import com.britetro.littlebud.ui.LoginRegActivity_;
import com.britetro.littlebud.widget.CodeView;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.britetro.littlebud.account.WechatLoginTest.awaitStarted;
import static com.britetro.littlebud.account.WechatLoginTest.dialogShows;
import static com.britetro.littlebud.account.WechatLoginTest.loginNewChild;
import static com.britetro.littlebud.account.WechatLoginTest.open;
import static com.britetro.littlebud.account.WechatLoginTest.wechatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The v1 account screens: WeChat login with registration, binding a phone with the code view, changing the phone. */
@RunWith(RobolectricTestRunner.class)
public class V1AccountTest {

    @Before
    public void setUp() {
        TestSupport.server();
        SAccountUtil.logout();
    }

    @After
    public void tearDown() {
        // Screens opened through open live in WechatLoginTest's shared static list, so they are
        // closed here as well.
        WechatLoginTest.closeAll();
    }

    /**
     * Each digit becomes one key-down event. KEYCODE_0 + (c - '0') works because the digit key
     * codes are consecutive, so '7' becomes KEYCODE_7; a non-digit character would map to some
     * unrelated key.
     */
    private static void type(CodeView codeView, String digits) {
        for (char c : digits.toCharArray()) {
            codeView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0'));
        }
    }

    /** On the bind-phone screen: asks a code for the number and opens the code view. */
    private static InputVCodeActivity_ sendCode(BindPhoneActivity_ bind, String phone) {
        ((EditText) bind.findViewById(R.id.id_et_bind_phone)).setText(phone);
        // The helper checks the sent notice on the bind screen, builds the code screen from the
        // intent the app used, and checks that its subtitle names the same number.
        bind.findViewById(R.id.id_btn_get_vcode).performClick();
        Intent codeIntent = awaitStarted(InputVCodeActivity_.class);
        assertEquals("验证码已发送，请注意查收。", ((TextView) bind.findViewById(R.id.id_tv_error_tips)).getText().toString());
        InputVCodeActivity_ input = open(Robolectric.buildActivity(InputVCodeActivity_.class, codeIntent).setup()).get();
        assertEquals("已发送验证码至 " + phone,
                ((TextView) input.findViewById(R.id.id_tv_custom_toolbar_sub_title)).getText().toString());
        return input;
    }

    @Test
    public void newWechatUserRegistersBindsAPhoneAndReachesTheIndex() {
        LoginRegActivity_ login = open(Robolectric.buildActivity(LoginRegActivity_.class).setup()).get();
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "acct-code-v1");

        TextView next = login.findViewById(R.id.id_btn_next_step);
        TestSupport.idleUntil(() -> next.isShown());
        assertEquals("宝贝的资料", ((TextView) login.findViewById(R.id.id_tv_custom_toolbar_title)).getText().toString());
        // Next stays disabled until the details are complete. Confirming the birthday picker
        // without turning any wheel is enough to enable it.
        assertFalse(next.isEnabled());
        ((EditText) login.findViewById(R.id.id_et_child_name)).setText("小松");
        login.findViewById(R.id.id_tv_child_birthday).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_dialog_confirm).performClick();
        assertTrue(next.isEnabled());
        login.findViewById(R.id.id_btn_gender_girl).performClick();
        next.performClick();

        Intent bindIntent = awaitStarted(BindPhoneActivity_.class);
        // On this path the bind-phone screen is opened with KEY_BOOLEAN_ADV set to true.
        assertTrue(bindIntent.getBooleanExtra("KEY_BOOLEAN_ADV", false));
        // Registration logs in asynchronously, so the union id is only read after hasLogin turns
        // true.
        TestSupport.idleUntil(SAccountUtil::hasLogin);
        String union = LocalTokenCache.getUnionId();
        assertEquals("小松", TestSupport.server().user(union).getString("nickname"));
        assertEquals("female", TestSupport.server().user(union).getString("gender"));

        // Each test uses its own number (0004, 0005 and 0006 here, 0001 in WechatLoginTest), so
        // the server's last SMS code for one never belongs to another test.
        InputVCodeActivity_ input = sendCode(open(Robolectric.buildActivity(BindPhoneActivity_.class, bindIntent).setup()).get(),
                "13912340004");
        // Typing the full code is what completes the bind; there is no submit tap.
        type(input.findViewById(R.id.id_cv_input_vcode), TestSupport.server().lastSmsCode("13912340004"));
        awaitStarted(IndexActivity_.class);
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast());
        // Reaching the index also finishes the login screen that started the flow.
        assertTrue(login.isFinishing());
        assertEquals("13912340004", TestSupport.server().user(union).getString("phone"));
    }

    @Test
    public void changingThePhoneFirstVerifiesTheBoundOne() throws IOException {
        // loginNewChild sets up a registered, logged-in child with 13912340005 bound, without
        // going through the screens.
        String union = loginNewChild("acct-code-v1-change", "小柏", "13912340005");
        IndexActivity_ index = open(Robolectric.buildActivity(IndexActivity_.class).setup()).get();
        // Given a bound number in KEY_STRING, the bind screen works in change mode: its hint names
        // the last four digits, "0005" for 13912340005.
        Intent bindIntent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity_.class)
                .putExtra("KEY_STRING", SAccountUtil.getPhoneNumber());
        BindPhoneActivity_ bind = open(Robolectric.buildActivity(BindPhoneActivity_.class, bindIntent).setup()).get();
        assertEquals("更换手机号", ((TextView) bind.findViewById(R.id.id_tv_custom_toolbar_title)).getText().toString());
        assertEquals("请输入手机尾号为0005的手机号", ((EditText) bind.findViewById(R.id.id_et_bind_phone)).getHint().toString());
        // With the field empty, the tap only shows the 11-digit error.
        bind.findViewById(R.id.id_btn_get_vcode).performClick();
        assertEquals("请输入11位电话号码", ((TextView) bind.findViewById(R.id.id_tv_error_tips)).getText().toString());

        InputVCodeActivity_ input = sendCode(bind, "13912340005");
        String code = TestSupport.server().lastSmsCode("13912340005");
        CodeView codeView = input.findViewById(R.id.id_cv_input_vcode);
        // The wrong guess can never match the real code: "1111" if the code is "0000", otherwise
        // "0000".
        type(codeView, "0000".equals(code) ? "1111" : "0000");
        TestSupport.idleUntil(() -> dialogShows("验证码错误"));
        type(codeView, code);
        // Only the right code moves on, and the old number travels in KEY_STRING.
        Intent newPhoneIntent = awaitStarted(BindNewPhoneActivity_.class);
        assertEquals("13912340005", newPhoneIntent.getStringExtra("KEY_STRING"));

        BindNewPhoneActivity_ change = open(Robolectric.buildActivity(BindNewPhoneActivity_.class, newPhoneIntent).setup()).get();
        // The masked form keeps the first three and last four digits: 13912340005 becomes
        // 139****0005.
        assertEquals("你的账号目前绑定手机号是139****0005，请输入你希望绑定的手机号",
                ((TextView) change.findViewById(R.id.id_tv_custom_toolbar_sub_title)).getText().toString());
        ((EditText) change.findViewById(R.id.id_et_bind_phone)).setText("13912340006");
        change.findViewById(R.id.id_btn_get_vcode).performClick();
        // The number field turns disabled once the request has gone out, so waiting on it ensures
        // the code exists before lastSmsCode reads it.
        TestSupport.idleUntil(() -> !change.findViewById(R.id.id_et_bind_phone).isEnabled());
        assertEquals("验证码已发送，请注意查收。", ((TextView) change.findViewById(R.id.id_tv_error_tips)).getText().toString());
        String newCode = TestSupport.server().lastSmsCode("13912340006");
        EditText vCode = change.findViewById(R.id.id_et_vcode);
        // A two-digit code is rejected on the screen itself, with no dialog.
        vCode.setText("12");
        change.findViewById(R.id.id_btn_submit).performClick();
        assertEquals("请输入正确的验证码", ((TextView) change.findViewById(R.id.id_tv_error_tips)).getText().toString());
        vCode.setText("0000".equals(newCode) ? "1111" : "0000");
        change.findViewById(R.id.id_btn_submit).performClick();
        TestSupport.idleUntil(() -> dialogShows("验证码错误"));
        // The server's rejection leaves the stored phone unchanged.
        assertEquals("13912340005", TestSupport.server().user(union).getString("phone"));

        vCode.setText(newCode);
        change.findViewById(R.id.id_btn_submit).performClick();
        TestSupport.idleUntil(() -> "更换手机号成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13912340006", TestSupport.server().user(union).getString("phone"));
        // The index screen opened earlier shows the new masked number without being reopened.
        assertEquals("139****0006", ((TextView) index.findViewById(R.id.id_tv_settings_bind_phone_no)).getText().toString());
    }
}
