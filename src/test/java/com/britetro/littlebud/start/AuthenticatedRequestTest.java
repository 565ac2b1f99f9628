/*
 * Checks that the token stored through SAccountUtil decides whether a request is authorised. A
 * WeChat login for a known union id returns a token, which is stored and lets UserInfoRequest
 * fetch the user. A replaced token then makes the same request end in onFail with 401 and the
 * server's message.
 */
package com.britetro.littlebud.start;

import com.britetro.littlebud.TestSupport;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.bean.user.UserInfoResponse;
import com.britetro.littlebud.lib.okhttp.request.WechatLoginRequest;
import com.britetro.littlebud.lib.okhttp.response.LoginResponse;
import com.britetro.littlebud.mvp.model.request.UserInfoRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Area A: the request layer every job rests on, with the token header and its error path. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatedRequestTest {

    /**
     * Returns a three-slot array: slot 0 holds the response on success, slots 1 and 2 hold the
     * code and message on failure. It waits until one of slots 0 and 1 is set.
     */
    private static Object[] fetchUserInfo() {
        Object[] outcome = new Object[3];
        new UserInfoRequest(null).setHttpCallback(new HttpCallbackAdapter<UserInfoRequest, UserInfoResponse>() {
            @Override
            public void onResult(UserInfoRequest request, UserInfoResponse response) {
                outcome[0] = response;
            }

            @Override
            public void onFail(UserInfoRequest request, int code, String message) {
                outcome[1] = code;
                outcome[2] = message;
            }
        }).get();
        TestSupport.idleUntil(() -> outcome[0] != null || outcome[1] != null);
        return outcome;
    }

    @Test
    public void loginTokenAuthorisesRequestsAndAStaleTokenReachesOnFail() {
        TestSupport.server();
        String[] token = new String[1];
        WechatLoginRequest login = new WechatLoginRequest(null);
        login.setUnion_id("union-xiaoming");
        login.setHttpCallback(new HttpCallbackAdapter<WechatLoginRequest, String>() {
            @Override
            public void onResult(WechatLoginRequest request, String result) {
                token[0] = result;
            }

            @Override
            public void onFail(WechatLoginRequest request, int code, String message) {
                // Failure still sets the token, so the wait ends, and the user fetch that follows
                // then fails instead of the test hanging.
                token[0] = "failed " + code;
            }
        }).post();
        TestSupport.idleUntil(() -> token[0] != null);
        // Only the token is set on the LoginResponse that is stored.
        LoginResponse response = new LoginResponse();
        response.setToken(token[0]);
        SAccountUtil.syncTokenInfo(response);

        UserInfoResponse user = (UserInfoResponse) fetchUserInfo()[0];
        assertEquals("小明", user.getNickname());

        // The same LoginResponse is reused with only its token replaced before the second fetch.
        response.setToken("stale-token");
        SAccountUtil.syncTokenInfo(response);
        Object[] failed = fetchUserInfo();
        assertEquals(401, failed[1]);
        assertEquals("登录已失效，请重新登录", failed[2]);
    }
}
