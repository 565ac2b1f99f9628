/*
 * Lets the user bind or change a phone number by requesting an SMS verification code, then hands
 * the number to the code-entry screen. init picks bind or change mode from the passed-in number,
 * requestVCode checks the input and posts a GetVerifyCodeRequest, and a successful reply starts
 * the SmsCodeHelper countdown and launches InputVCodeActivity_. Countdown ticks arrive as events
 * in onTimeChangedEvent, which keeps the request button locked while seconds remain. The helper is
 * resumed in init and released in onDestroy, and the presenter is injected in
 * setupActivityComponent.
 */
package com.britetro.littlebud.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerBindPhoneComponent;
import com.britetro.littlebud.di.module.BindPhoneModule;
import com.britetro.littlebud.helper.SmsCodeHelper;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.app.ActivityStackManger;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.okhttp.request.GetVerifyCodeRequest;
import com.britetro.littlebud.lib.utils.JColors;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.KeyboardUtil;
import com.britetro.littlebud.lib.utils.MyTextUtils;
import com.britetro.littlebud.mvp.presenter.BindPhonePresenter;
import com.britetro.littlebud.mvp.view.IBindPhoneView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.harry.fastdagger.annotation.MvpFastDagger;

@EActivity(R.layout.activity_bind_phone)
@MvpFastDagger(name="BindPhone",dependencies = AppComponent.class,
        baseModelImpClazz = BaseModel.class,iBaseModelClazz = IModel.class,
        iBaseViewClazz = IViewAdvance.class, scopeClazz = PerActivity.class,
        modules = AppModule.class,
        basePresenterClazz = BasePresenter.class)
public class BindPhoneActivity extends BaseNormalActivityAdv<BindPhonePresenter> implements IBindPhoneView{

    /**
     * Number passed in by the caller; init inspects its tail to choose change mode, and when no
     * extra is supplied this default text is what init inspects.
     */
    @Extra("KEY_STRING")
    String mBoundPhoneNo = "绑定手机";

    /**
     * When true, init shows the toolbar extra menu, whose click skips straight to the index
     * screen.
     */
    @Extra("KEY_BOOLEAN")
    boolean canSkip = false;
    //返回时跳转到首页
    @Extra("KEY_BOOLEAN_ADV")
    boolean back2index = false;

    @ViewById(R.id.id_et_bind_phone)
    EditText etPhoneNo;
    @ViewById(R.id.id_tv_error_tips)
    TextView tvErrorTips;

    @ViewById(R.id.id_btn_get_vcode)
    Button btnGetVCode;

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;
    @ViewById(R.id.id_tv_custom_toolbar_sub_title)
    TextView tvSubTitle;
    @ViewById(R.id.id_tv_custom_toolbar_extra_menu)
    TextView tvTitleExtra;
    @ViewById(R.id.id_btn_clean_input)
    ImageView ivDel;

    private ImageLoader mImageLoader;//用于加载图片的管理类

    /**
     * Set in init when the bound number's tail is all digits; it selects the change-number wording
     * and is forwarded to the code-entry screen.
     */
    private boolean isModify = false;

    //验证码发送成功
    private void onGetVCodeSuccess(String phoneNo){
        tvErrorTips.setTextColor(JColors.green);
        tvErrorTips.setText("验证码已发送，请注意查收。");
        SmsCodeHelper.getInstance().startTimer(-1L);
        // The mode and number travel under the same keys this screen reads, KEY_BOOLEAN and
        // KEY_STRING.
        Intent intent = new Intent(this,InputVCodeActivity_.class);
        intent.putExtra("KEY_BOOLEAN",isModify);
        intent.putExtra("KEY_STRING",phoneNo);
        launchActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChangedEvent(SmsCodeHelper.TimeChangedEvent event){
        JLogUtil.d(TAG,"onTimeChangedEvent called with second = " + event.getSecond());
        int second = event.getSecond();
        // Any positive count keeps the button locked and shows the time left, e.g. second 42 shows
        // 重新获取(42); zero or below restores the normal label and allows a new request.
        if(second > 0){
            btnGetVCode.setEnabled(false);
            btnGetVCode.setText(String.format("重新获取(%s)",second));
        }else{
            btnGetVCode.setEnabled(true);
            btnGetVCode.setText("获取验证码");
        }
    }

    @AfterViews
    void init(){
        // Change mode holds when the tail from getPhoneTail is all digits; the hint then quotes
        // that tail so the user re-enters the matching number, and the clear-input button is
        // hidden.
        String tail = MyTextUtils.getPhoneTail(mBoundPhoneNo);
        isModify = TextUtils.isDigitsOnly(tail);
        tvTitleExtra.setVisibility(canSkip ? View.VISIBLE : View.GONE);
        if(isModify){
            etPhoneNo.setHint(String.format("请输入手机尾号为%s的手机号",tail));
        }
        tvTitle.setText(isModify ? "更换手机号" : "绑定手机号");
        ivDel.setVisibility(isModify ? View.GONE : View.VISIBLE);
        setToolbarPaddingWhenTransStatusBar();

        // Paired with release in onDestroy.
        SmsCodeHelper.getInstance().onResume();
    }

    @Override
    public void onBackPressed() {
        // With back2index, back acts like the skip menu: open the index, drop the login/register
        // screen from the stack and finish this one instead of returning.
        if(back2index){
            launchActivity(IndexActivity_.class);
            ActivityStackManger.getInstance().finishActivity(LoginRegActivity_.class);
            killMyself();
        }else{
            super.onBackPressed();
        }
    }

    @Click({R.id.id_iv_custom_toolbar_back,R.id.id_container_root_view,
            R.id.id_btn_get_vcode,
            R.id.id_btn_clean_input,
            R.id.id_tv_custom_toolbar_extra_menu})
    void onClick(View v){
        switch (v.getId()) {
            case R.id.id_iv_custom_toolbar_back:
                onBackPressed();
                break;
            // Tapping outside the input closes the soft keyboard.
            case R.id.id_container_root_view:
                KeyboardUtil.hideSoft(this);
                break;
            case R.id.id_btn_get_vcode:
                requestVCode();
                break;
            case R.id.id_btn_clean_input:
                etPhoneNo.setText("");
                break;
            case R.id.id_tv_custom_toolbar_extra_menu:
                launchActivity(IndexActivity_.class);
                ActivityStackManger.getInstance().finishActivity(LoginRegActivity_.class);
                killMyself();
                break;
        }
    }

    private void requestVCode(){
        // Spaces are stripped first, so "123 4567 8901" counts as 11 digits; shorter input is
        // rejected before the isPhoneNumber check, and each rejection only updates the tip text.
        final String inputPhoneNum = etPhoneNo.getText().toString().replaceAll(" ", "");
        if(TextUtils.isEmpty(inputPhoneNum) || inputPhoneNum.length() < 11){
            tvErrorTips.setText("请输入11位电话号码");
            return;
        }
        if(!MyTextUtils.isPhoneNumber(inputPhoneNum)){
            tvErrorTips.setText("请输入正确的电话号码");
            return;
        }

        // Disabled before posting so repeated taps cannot send duplicate requests while one is
        // pending; only onFail turns it back on directly.
        btnGetVCode.setEnabled(false);

        GetVerifyCodeRequest verifyCodeRequest = new GetVerifyCodeRequest(this);
        verifyCodeRequest.setPhone_number(inputPhoneNum);
        verifyCodeRequest
                .setHttpCallback(new HttpCallbackAdapter<GetVerifyCodeRequest, String>() {
                    @Override
                    public void onResult(GetVerifyCodeRequest request, String reData) {
                        onGetVCodeSuccess(inputPhoneNum);
                    }

                    @Override
                    public void onFail(GetVerifyCodeRequest request, int code, String tips) {
                        showMessage(tips);
                        btnGetVCode.setEnabled(true);
                    }
                }).post();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SmsCodeHelper.getInstance().release();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the per-activity component from the app component and a module holding this view,
        // then injects mPresenter; the image loader is read from the application's component
        // afterwards.
        DaggerBindPhoneComponent
                .builder()
                .appComponent(appComponent)
                .bindPhoneModule(new BindPhoneModule(this))
                .build()
                .inject(this);
        mImageLoader = mApplication.getAppComponent().imageLoader();
    }
}
