/*
 * Receives WeChat SDK callbacks and turns them into EventBus events, then closes itself. Both
 * onCreate and onNewIntent pass the intent to api.handleIntent, which dispatches to onReq or
 * onResp. A successful login sends its code to the server through getWeChatUnionId, and that
 * request's callback posts AuthResultEvent after the activity has already finished. A successful
 * share posts ShareSuccessEvent.
 */
package com.britetro.littlebud.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.mvp.model.bean.WechatResponseBean;
import com.britetro.littlebud.mvp.model.request.AccessWechatRequest;
import com.fentavel.lib.wechat.event.AuthResultEvent;
import com.fentavel.lib.wechat.event.ShareSuccessEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信授权登录、分享的结果回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api must exist before handleIntent, since handleIntent calls into it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest callback intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // 不是微信发来的回调，直接关闭
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        JLogUtil.d("onResp() called with: type = [" + resp.getType() + "], errCode = [" + resp.errCode + "]");
        // A successful login exchanges its code. Any other error code, such as a cancel or a
        // denial, posts a failed AuthResultEvent with null id and avatar.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                getWeChatUnionId(((SendAuth.Resp) resp).code);
            } else {
                EventBus.getDefault().post(new AuthResultEvent(false, null, null));
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new ShareSuccessEvent());
        }
        // Finishes without waiting for the network request. Its callback uses only EventBus and
        // the logger, so it does not need this activity.
        finish();
    }

    /**
     * 用授权码换取 union id 和头像，结果与扫码登录一样以 AuthResultEvent 发出
     */
    private void getWeChatUnionId(String code) {
        AccessWechatRequest request = new AccessWechatRequest(null);
        request.setCode(code);
        request.setHttpCallback(new HttpCallbackAdapter<AccessWechatRequest, WechatResponseBean>() {
            @Override
            public void onResult(AccessWechatRequest req, WechatResponseBean result) {
                // A null result goes through onFail with code -1, so both failure paths post the
                // same failed AuthResultEvent.
                if (result != null) {
                    EventBus.getDefault().post(new AuthResultEvent(true, result.getUnionid(), result.getAvatar()));
                } else {
                    onFail(req, -1, "获取UNIONID失败");
                }
            }

            @Override
            public void onFail(AccessWechatRequest req, int errorCode, String msg) {
                JLogUtil.e("getWeChatUnionId failed,msg = " + msg);
                EventBus.getDefault().post(new AuthResultEvent(false, null, null));
            }
        }).post();
    }
}
