/*
 * Screen where the user enters the SMS code sent to a phone number passed in as an extra, then
 * either binds that number or moves on to entering a new one. Input reported by the CodeView runs
 * verifyCode. On success the shared SmsCodeHelper countdown is cleared, and depending on isModify
 * the number is bound through BindPhoneRequest or the user is sent to BindNewPhoneActivity_. The
 * same SmsCodeHelper singleton drives the resend countdown through TimeChangedEvent; it is resumed
 * in init and released in onDestroy.
 */
package com.britetro.littlebud.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerInputVCodeComponent;
import com.britetro.littlebud.di.module.InputVCodeModule;
import com.britetro.littlebud.event.UpdatePhoneNoEvent;
import com.britetro.littlebud.helper.SmsCodeHelper;
import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.app.ActivityStackManger;
import com.britetro.littlebud.lib.base.BaseNormalActivityAdv;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.di.module.AppModule;
import com.britetro.littlebud.lib.di.scope.PerActivity;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.imageloader.ImageLoader;
import com.britetro.littlebud.lib.mvp.BaseModel;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.mvp.IModel;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.lib.okhttp.request.GetVerifyCodeRequest;
import com.britetro.littlebud.lib.okhttp.request.VerifyCodeRequest;
import com.britetro.littlebud.mvp.model.request.BindPhoneRequest;
import com.britetro.littlebud.mvp.presenter.InputVCodePresenter;
import com.britetro.littlebud.mvp.view.IInputVCodeView;
import com.britetro.littlebud.widget.CodeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.harry.fastdagger.annotation.MvpFastDagger;

/**
 * 输入验证码页面
 */
@EActivity(R.layout.activity_input_vcode)
@MvpFastDagger(
    name = "InputVCode",
    basePresenterClazz = BasePresenter.class,
    baseModelImpClazz = BaseModel.class,
    iBaseViewClazz = IViewAdvance.class,
    iBaseModelClazz = IModel.class,
    scopeClazz = PerActivity.class,
    dependencies = AppComponent.class,
    modules = AppModule.class
)
public class InputVCodeActivity extends BaseNormalActivityAdv<InputVCodePresenter>  implements IInputVCodeView {

    /**
     * Phone number the code was sent to; it is shown in the subtitle and sent with every request
     * on this screen. isModify stays false when its extra is absent, which selects the plain
     * binding path.
     */
    @Extra("KEY_STRING")
    String mBoundPhoneNo;
    @Extra("KEY_BOOLEAN")
    boolean isModify;
    @ViewById(R.id.id_tv_vcode_tips)
    TextView tvTips;
    @ViewById(R.id.id_cv_input_vcode)
    CodeView mCodeView;
    @ViewById(R.id.id_tv_re_get_vcode)
    TextView tvReGetVCode;
    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;
    @ViewById(R.id.id_tv_custom_toolbar_sub_title)
    TextView tvSubTitle;
    private ImageLoader mImageLoader;

    /**
     * Countdown ticks arrive on the main thread. For example, 45 gives a disabled button reading
     * 重新发送验证码(45s), while 0 or below re-enables it as 获取验证码.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChangedEvent(SmsCodeHelper.TimeChangedEvent event) {
        int second = event.getSecond();
        if (second > 0) {
            tvReGetVCode.setEnabled(false);
            tvReGetVCode.setText(String.format("重新发送验证码(%ss)", second));
        } else {
            tvReGetVCode.setEnabled(true);
            tvReGetVCode.setText("获取验证码");
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @AfterViews
    void init() {
        tvTitle.setText("输入验证码");
        tvSubTitle.setText(String.format("已发送验证码至 %s", mBoundPhoneNo));
        setToolbarPaddingWhenTransStatusBar();
        // The helper is a process-wide singleton, so its countdown state is shared with any other
        // screen using it.
        SmsCodeHelper.getInstance().onResume();
        // Each code the CodeView reports goes straight to verifyCode; no length or format check is
        // done here.
        mCodeView.setInputListener(this::verifyCode);
    }

    /**
     * 验证验证码
     *
     * @param code 输入的验证码
     */
    private void verifyCode(String code) {
        VerifyCodeRequest request = new VerifyCodeRequest(InputVCodeActivity.this);
        request.setPhone_number(mBoundPhoneNo);
        request.setCode(code);
        request.setHttpCallback(new HttpCallback<VerifyCodeRequest, String>() {
                    @Override
                    public void onStart() {
                        showLoading("正在验证，请稍后...");
                    }

                    @Override
                    public void onResult(VerifyCodeRequest request, String obj) {
                        // The countdown is cleared as soon as the server accepts the code, before
                        // either next step runs.
                        SmsCodeHelper.getInstance().cleanVCodeTime();
                        // isModify true means the number is being changed: the verified old number
                        // is handed to BindNewPhoneActivity_. Otherwise it is bound right away.
                        if (isModify) {
                            bindNewPhone();
                        } else {
                            onVerifySuccess();
                        }
                    }

                    @Override
                    public void onFail(VerifyCodeRequest request, int errorCode, String errorMessage) {
                        mCodeView.setText("");  // 清空输入框
                        // The server's message is shown as-is, and the user can type again into
                        // the now empty input.
                        showMessage(errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                })
                .post();
    }

    /**
     * 验证码验证通过后，绑定手机号
     */
    private void onVerifySuccess() {
        BindPhoneRequest request = new BindPhoneRequest(InputVCodeActivity.this);
        request.setPhone_number(mBoundPhoneNo);
        // Binding is not re-verified: a retry from showBindFailed posts this request again with
        // the same number.
        request.setHttpCallback(new HttpCallbackAdapter<BindPhoneRequest, String>() {
                    @Override
                    public void onStart() {
                        showLoading("正在绑定...");
                    }

                    @Override
                    public void onResult(BindPhoneRequest request, String data) {
                        onBindSuccess();
                    }

                    @Override
                    public void onFail(BindPhoneRequest request, int errorCode, String errorMessage) {
                        showBindFailed(errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                })
                .post();
    }

    private void showBindFailed(String message) {
        // The dialog text is a fixed prefix plus the server message; confirming with 重试 re-runs
        // onVerifySuccess, and nothing else happens here.
        CustomDialogHelper.DialogParam dialogParam = new CustomDialogHelper.DialogParam("手机绑定失败，" + message);
        dialogParam.setPositiveBtnText("重试");
        dialogParam.setNegativeBtnText("取消");
        CustomDialogHelper.showCustomConfirmDialog(this, dialogParam, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                onVerifySuccess();
            }
        });
    }

    /**
     * 跳转到绑定新手机号页面
     */
    private void bindNewPhone() {
        Intent intent = new Intent(this, BindNewPhoneActivity_.class);
        // Same KEY_STRING key this screen reads, so the next screen receives the verified current
        // number.
        intent.putExtra("KEY_STRING", mBoundPhoneNo);
        launchActivity(intent);
    }

    private void onBindSuccess() {
        showToast("绑定手机成功");
        // Stack.search returns -1 when IndexActivity_ is not on the stack. In that case the index
        // screen is started, and the login screen, the bind screen and this one are closed. The
        // event is delayed because a non-sticky EventBus post reaches only subscribers registered
        // at that moment.
        if (ActivityStackManger.getInstance().getStack().search(IndexActivity_.class) == -1) {
            launchActivity(IndexActivity_.class);
            ActivityStackManger.getInstance().finishActivity(LoginRegActivity_.class);
            ActivityStackManger.getInstance().finishActivity(BindPhoneActivity_.class);
            killMyself();
            // 延迟1秒发送手机号更新事件
            new Handler().postDelayed(() -> EventBus.getDefault().post(new UpdatePhoneNoEvent(mBoundPhoneNo)), 1000);
        } else {
            // The index screen is already on the stack, so the event is posted at once, before
            // unwinding back to it.
            EventBus.getDefault().post(new UpdatePhoneNoEvent(mBoundPhoneNo));
            ActivityStackManger.getInstance().finishToActivity(IndexActivity_.class, true);
        }
    }

    @Click({R.id.id_iv_custom_toolbar_back, R.id.id_tv_re_get_vcode, R.id.id_tv_vcode_tips})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_custom_toolbar_back:
                onBackPressed();
                break;
            case R.id.id_tv_re_get_vcode:
                requestVCode();
                break;
        }
    }

    private void requestVCode() {
        GetVerifyCodeRequest request = new GetVerifyCodeRequest(this);
        request.setPhone_number(mBoundPhoneNo);
        // Only success restarts the countdown; a failure leaves the button as it was and shows the
        // server message.
        request.setHttpCallback(new HttpCallbackAdapter<GetVerifyCodeRequest, String>() {
                    @Override
                    public void onResult(GetVerifyCodeRequest request, String data) {
                        showToast("验证码已发送，请注意查收。");
                        SmsCodeHelper.getInstance().startTimer(-1);
                    }

                    @Override
                    public void onFail(GetVerifyCodeRequest request, int errorCode, String errorMessage) {
                        showMessage(errorMessage);
                    }
                }).post();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared helper resumed in init is released when this screen is destroyed.
        SmsCodeHelper.getInstance().release();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the per-activity component with this view in its module and injects this
        // instance, which fills the presenter. The image loader is then taken from the
        // application's component.
        DaggerInputVCodeComponent.builder()
                .appComponent(appComponent)
                .inputVCodeModule(new InputVCodeModule(this))
                .build()
                .inject(this);
        mImageLoader = mApplication.getAppComponent().imageLoader();
    }

}
