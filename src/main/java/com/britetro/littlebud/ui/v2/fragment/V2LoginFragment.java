/*
 * Runs the login screen, which offers two WeChat routes. The app route sends a SendAuth request
 * and leaves the loading indicator up. The QR route fetches signing parameters from the server,
 * shows the QR image from the OAuth SDK, trades the scanned code for a union id and posts an
 * AuthResultEvent. Any AuthResultEvent received here stores the union id in LocalTokenCache, after
 * which onWechatAuthSuccess exchanges it for a token and getUserInfo saves the profile and either
 * asks for phone binding or opens the learning screen. The QR panel methods and the SDK callbacks
 * share the isQrCodeMode flag and the single oAuth instance.
 */
package com.britetro.littlebud.ui.v2.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.britetro.littlebud.R;
import com.britetro.littlebud.event.BindPhoneGuideEvent;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.base.BaseSimpleFragment;
import com.britetro.littlebud.lib.bean.user.UserInfoResponse;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.net.bean.LocalTokenCache;
import com.britetro.littlebud.lib.okhttp.HttpManager;
import com.britetro.littlebud.lib.okhttp.request.WechatLoginRequest;
import com.britetro.littlebud.lib.okhttp.response.LoginResponse;
import com.britetro.littlebud.lib.okhttp.response.WeChatLoginParam;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.NetworkUtil;
import com.britetro.littlebud.mvp.model.bean.WechatResponseBean;
import com.britetro.littlebud.mvp.model.request.AccessWechatRequest;
import com.britetro.littlebud.mvp.model.request.GetWeChatParamRequest;
import com.britetro.littlebud.mvp.model.request.UserInfoRequest;
import com.britetro.littlebud.ui.BindPhoneActivity_;
import com.britetro.littlebud.ui.UserProtocalActivity_;
import com.britetro.littlebud.ui.v2.V2LearningActivity_;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fentavel.lib.event.FragmentChangeEvent;
import com.fentavel.lib.wechat.event.AuthResultEvent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_v2_login)
public class V2LoginFragment extends BaseSimpleFragment{
    private String mAvatarUrl = "";
    private IWXAPI api;
    /**
     * True while the QR panel is shown: change2QrCodeUI sets it and change2WechatLoginUI clears
     * it. The SDK failure callback reads it to decide whether to restart QR login.
     */
    private boolean isQrCodeMode = false;
    /**
     * The four view fields are null until the view is bound and again after the view is destroyed,
     * which is why the panel-switching methods check them before use.
     */
    @ViewById(R.id.id_container_login_wechat)
    View uiLoginWechat;
    @ViewById(R.id.id_container_login_qrcode)
    View uiLoginQrcode;

    @ViewById(R.id.id_iv_wx_qr_code)
    ImageView ivQrCode;

    @ViewById(R.id.id_tv_qrcode_error_tips)
    TextView tvQrCodeErrorTips;

    //IDiffDevOAuth为接口，DiffDevOAuthFactory提供该接口的实例
    private IDiffDevOAuth oAuth = null;

    /**
     * Delivered on the main thread, so views and dialogs can be touched directly. On success the
     * union id must reach LocalTokenCache before onWechatAuthSuccess runs, because that method
     * reads it back from the cache rather than from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthResultEvent(AuthResultEvent event){
        hideLoading();
        if(event.isSuccess()){
            JLogUtil.d("微信授权成功");
            mAvatarUrl = event.getAvatarUrl();
            LocalTokenCache.setUnionId(event.getUnionId());
            onWechatAuthSuccess(false);
        }else{
            showMessage(event.getMsg());
        }
    }

    @Override
    protected void initData() {
        // api must exist before any click reaches onWechatLogin, which calls isWXAppInstalled on
        // it.
        regToWx();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void regToWx(){
        JLogUtil.d("通过WXAPIFactory工厂，获取微信IWXAPI的实例");
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(getBaseActivity(), "YOUR_WECHAT_APP_ID",false);
    }

    /**
     * One handler serves five views. The error tip shares the QR button's case, so tapping it
     * retries the whole QR flow. The protocol screen receives "1" for the user agreement and "2"
     * for the privacy agreement.
     */
    @Click({R.id.id_btn_login_by_wechat,R.id.id_btn_login_by_qrcode,R.id.id_tv_user_agreement,R.id.id_tv_privacy_agreement,R.id.id_tv_qrcode_error_tips})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.id_btn_login_by_wechat:
                onWechatLogin();
                break;
            case R.id.id_btn_login_by_qrcode:
            case R.id.id_tv_qrcode_error_tips:
                change2QrCodeUI();
                break;
            case R.id.id_tv_privacy_agreement:
                launchActivity(UserProtocalActivity_.class,"2");
                break;
            case R.id.id_tv_user_agreement:
                launchActivity(UserProtocalActivity_.class,"1");
                break;
        }
    }

    private void onWechatLogin(){
        // Checked first, so neither the WeChat request nor the install dialog appears while
        // offline.
        if(!NetworkUtil.isConnected()){
            showNetworkErrorDialog();
            return;
        }
        // If the WeChat app is missing, the dialog offers the QR route instead of sending the
        // request.
        if(api.isWXAppInstalled()){
            showLoading("正在登录...");
            //向微信请求授权后,得到响应结果的api
            final SendAuth.Req req = new SendAuth.Req();
            //授权读取用户信息
            req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
            //自定义信息
            req.state = "none";
            //向微信发送请求
            api.sendReq(req);
        }else{
            showChangeLoginModeDialog();
        }
    }

    /**
     * Exchanges the cached union id for a session token. onAuthResultEvent calls it with false,
     * which leads to getUserInfo(true) and possibly the learning screen.
     */
    private void onWechatAuthSuccess(final boolean isRegCallback){
        WechatLoginRequest request = new WechatLoginRequest(getActivity());
        request.setUnion_id(LocalTokenCache.getUnionId());
        request.setHttpCallback(new HttpCallbackAdapter<WechatLoginRequest, String>(){
                    @Override
                    public void onStart() {
                        showLoading("正在验证...");
                    }

                    @Override
                    public void onResult(WechatLoginRequest req, String token) {
                        // The token is cached, set as the default header and synced to the account
                        // before getUserInfo runs, so the profile request already carries it.
                        LocalTokenCache.setLocalCacheToken(token);
                        JLogUtil.d("登录成功");
                        HttpManager.getInstance().setTokenHeader(token);
                        LoginResponse response = new LoginResponse();
                        response.setToken(token);
                        SAccountUtil.syncTokenInfo(response);
                        if(isRegCallback){
                            Intent intent = new Intent(getActivity(),BindPhoneActivity_.class);
                            intent.putExtra("KEY_BOOLEAN_ADV",true);
                            intent.putExtra("KEY_BOOLEAN",false);
                            launchActivity(intent);
                            getUserInfo(false);
                        }else{
                            getUserInfo(true);
                        }

                    }

                    @Override
                    public void onFail(WechatLoginRequest req, int code, String msg) {
                        // Code 203 posts a FragmentChangeEvent instead of a toast; any other code
                        // shows the server message.
                        if(code == 203){
                            EventBus.getDefault().post(new FragmentChangeEvent(1));
                        }else{
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clears the verifying indicator shown in onStart.
                        hideLoading();
                    }
                }).post();
    }

    /**
     * Loads the profile and stores it with SAccountUtil. needJump decides whether a bound user
     * moves on and whether a failure is shown. For example, an empty user_has_bind_phone posts
     * BindPhoneGuideEvent and does not jump, while a non-empty value with needJump true calls
     * jump2Index. With needJump false a failure is only logged.
     */
    public void getUserInfo(final boolean needJump){
        new UserInfoRequest(getActivity()).setHttpCallback(new HttpCallbackAdapter<UserInfoRequest, UserInfoResponse>(){
            @Override
            public void onResult(UserInfoRequest req, UserInfoResponse response) {
                JLogUtil.d("用户信息：" + response);
                SAccountUtil.saveLoginInfo(response);
                if(TextUtils.isEmpty(response.getUser_has_bind_phone())){
                    EventBus.getDefault().post(new BindPhoneGuideEvent());
                }else{
                    if(needJump){
                        jump2Index();
                    }
                }
            }

            @Override
            public void onFail(UserInfoRequest req, int code, String msg) {
                JLogUtil.e(TAG,"onFail() called with: req = [" + req + "], code = [" + code + "], msg = [" + msg + "]");
                if(needJump){
                  showMessage(msg);
                }
            }
        }).get();
    }

    private void jump2Index(){
        launchActivity(V2LearningActivity_.class);
    }

    private void showChangeLoginModeDialog(){
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam("你的设备还没有安装微信，是否切换至扫码登录？");
        param.setPositiveBtnText("切换");
        param.setNegativeBtnText("取消");
        // Only the confirm button acts; cancelling leaves the app-login panel as it is.
        CustomDialogHelper.showCustomConfirmDialogV2(getActivity(), param, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                change2QrCodeUI();
            }
        });
    }

    public void change2WechatLoginUI(){
        // Clearing the flag here stops a later QR authorization failure from reopening the QR
        // panel after the user has switched back.
        isQrCodeMode = false;
        if(uiLoginWechat != null){
            uiLoginWechat.setVisibility(View.VISIBLE);
        }
        if(uiLoginQrcode != null){
            uiLoginQrcode.setVisibility(View.GONE);
        }
    }

    public boolean isQrCodeMode() {
        return isQrCodeMode;
    }

    /**
     * Auth failure, union id failure and a tap on the error tip come back here; a parameter
     * request failure shows the error tip instead. Each retry hides the error tip and asks the server for
     * new signing parameters. Without a network it shows a dialog and leaves the current mode
     * unchanged. The OAuth instance is created once and reused across retries.
     */
    private void change2QrCodeUI(){
        if(!NetworkUtil.isConnected()){
            showNetworkErrorDialog();
            return;
        }
        isQrCodeMode = true;
        if(uiLoginWechat != null){
            uiLoginWechat.setVisibility(View.GONE);
        }
        if(uiLoginQrcode != null){
            uiLoginQrcode.setVisibility(View.VISIBLE);
        }
        // Hiding the tip first means it reappears only if this new attempt fails too.
        if(tvQrCodeErrorTips != null){
            tvQrCodeErrorTips.setVisibility(View.GONE);
        }
        if(oAuth == null){
            oAuth = DiffDevOAuthFactory.getDiffDevOAuth();
        }
        getViaCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // oAuth stays null if the QR route was never opened. Removing the listeners and detaching
        // keeps later QR callbacks from reaching this fragment's views.
        if(oAuth != null){
            oAuth.removeAllListeners();
            oAuth.detach();
        }
    }

    /**
     * Fetches sign, nonce and timestamp from the server. On failure it shows the message and the
     * error tip; tapping the tip requests again.
     */
    private void getViaCode(){
        new GetWeChatParamRequest(getActivity()).setHttpCallback(new HttpCallbackAdapter<GetWeChatParamRequest, WeChatLoginParam>(){
            @Override
            public void onResult(GetWeChatParamRequest req, WeChatLoginParam result) {
               // All three values go straight to authWithParam, which passes them to the OAuth
               // SDK.
               String sign = result.getSign();
               String noncestr = result.getNoncestr();
               int timestamp = result.getTimestamp();
               authWithParam(sign,noncestr,timestamp);
            }

            @Override
            public void onFail(GetWeChatParamRequest req, int code, String msg) {
                showMessage(msg);
                onQrCodeLoginFailed();
            }
        }).request();
    }

    /**
     * Starts SDK QR authorization on the shared oAuth instance. change2QrCodeUI creates that
     * instance before the parameter request, so it is non-null here. The listener turns the image
     * bytes into a bitmap and hands the returned code to getWeChatUnionId. The int timestamp is
     * sent as decimal text, so 12345 becomes "12345".
     */
    private void authWithParam(String sign ,String noncestr,int timestamp){
        OAuthListener listener =  new OAuthListener() {
            //获取到二维码图片的回调
            @Override
            public void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf) {
                JLogUtil.d("onAuthGotQrcode() called with: s = [" + qrcodeImgPath + "], bytes = [" + imgBuf + "]");
                // An empty or undecodable image shows the error tip instead of a blank QR, so the
                // user can tap to retry.
                if(imgBuf != null && imgBuf.length > 0){
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.length);
                    if(bitmap != null){
                        ivQrCode.setImageBitmap(bitmap);
                    }else{
                        onQrCodeLoginFailed();
                    }
                }else{
                    onQrCodeLoginFailed();
                }
            }
            //处理二维码扫码成功
            @Override
            public void onQrcodeScanned() {
                JLogUtil.d("onQrcodeScanned() called");
            }
            //处理二维码扫描结果的回调
            @Override
            public void onAuthFinish(OAuthErrCode oAuthErrCode, String autoCode) {
                JLogUtil.d("onAuthFinish() called with: oAuthErrCode = [" + oAuthErrCode + "], autoCode = [" + autoCode + "]");
                int code = oAuthErrCode.getCode();
                // Only error code 0 with a non-empty code continues. Anything else shows the code
                // and restarts QR login, unless the user has left the QR panel.
                if(code == 0 && !TextUtils.isEmpty(autoCode)){
                    getWeChatUnionId(autoCode);
                }else{
                    showMessage("微信授权失败 " + code);
                    if(isQrCodeMode){
                        change2QrCodeUI();
                    }
                }
            }
        };
        oAuth.auth("YOUR_WECHAT_APP_ID","snsapi_userinfo",noncestr,String.valueOf(timestamp),sign,listener);
    }

    private void getWeChatUnionId(String autoCode){
        JLogUtil.d("getWeChatUnionId() called with: code = [" + autoCode + "]");
        AccessWechatRequest request = new AccessWechatRequest(null);
        request.setCode(autoCode);
        request.setHttpCallback(new HttpCallbackAdapter<AccessWechatRequest, WechatResponseBean>(){
            @Override
            public void onResult(AccessWechatRequest req, WechatResponseBean result) {
                // A null body is handled like a failure: onFail is called with -1, which shows the
                // message and restarts the QR flow.
                if(result != null){
                    JLogUtil.d("result = " + JSON.toJSONString(result));
                    // Posting the event, instead of calling the subscriber directly, sends the
                    // union id and avatar through the same main-thread handler that stores the id
                    // and starts the server login.
                    EventBus.getDefault().post(new AuthResultEvent(true,result.getUnionid(),result.getAvatar()));
                }else{
                    onFail(req,-1,"获取UNIONID失败");
                }
            }

            @Override
            public void onFail(AccessWechatRequest req, int code, String msg) {
                JLogUtil.e("onFail() called with: req = [" + req + "], code = [" + code + "], msg = [" + msg + "]");
                showMessage(msg);
                change2QrCodeUI();
            }
        }).post();
    }

    /**
     * Only shows the tip and leaves the panel and mode unchanged; the tip's click handler restarts
     * the flow.
     */
    private void onQrCodeLoginFailed(){
        if(tvQrCodeErrorTips != null){
            tvQrCodeErrorTips.setVisibility(View.VISIBLE);
        }
    }



}
