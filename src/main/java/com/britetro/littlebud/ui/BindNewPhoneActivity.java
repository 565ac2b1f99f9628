/*
 * Screen for changing the account's bound phone number through an SMS code. requestVCode checks
 * the new number and asks the server to send a code. On success it starts the shared SmsCodeHelper
 * timer, whose TimeChangedEvent posts drive the countdown on the get-code button. onSubmit checks
 * the code locally and posts a VerifyCodeRequest; only when that succeeds does bindPhone post a
 * BindPhoneRequest. onBindSuccess then broadcasts an UpdatePhoneNoEvent and unwinds the activity
 * stack to IndexActivity_. The view fields and mBoundPhoneNo are filled by BindNewPhoneActivity_
 * before init runs.
 */
package com.britetro.littlebud.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.di.component.DaggerBindNewPhoneComponent;
import com.britetro.littlebud.di.module.BindNewPhoneModule;
import com.britetro.littlebud.event.UpdatePhoneNoEvent;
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
import com.britetro.littlebud.lib.okhttp.request.VerifyCodeRequest;
import com.britetro.littlebud.lib.utils.JColors;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.KeyboardUtil;
import com.britetro.littlebud.lib.utils.MyTextUtils;
import com.britetro.littlebud.mvp.model.request.BindPhoneRequest;
import com.britetro.littlebud.mvp.presenter.BindNewPhonePresenter;
import com.britetro.littlebud.mvp.view.IBindNewPhoneView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.harry.fastdagger.annotation.MvpFastDagger;

@EActivity(R.layout.activity_bind_new_phone)
@MvpFastDagger(name = "BindNewPhone", scopeClazz = PerActivity.class, modules = {AppModule.class}, dependencies = {AppComponent.class}, iBaseViewClazz = IViewAdvance.class, iBaseModelClazz = IModel.class, baseModelImpClazz = BaseModel.class, basePresenterClazz = BasePresenter.class)
public class BindNewPhoneActivity extends BaseNormalActivityAdv<BindNewPhonePresenter> implements IBindNewPhoneView {

    @ViewById(R.id.id_tv_custom_toolbar_title)
    TextView tvTitle;

    @ViewById(R.id.id_tv_custom_toolbar_sub_title)
    TextView tvSubTitle;

    @ViewById(R.id.id_et_bind_phone)
    EditText etPhoneNo;

    @ViewById(R.id.id_et_vcode)
    EditText etVCode;

    @ViewById(R.id.id_tv_error_tips)
    TextView tvErrorTips;

    @ViewById(R.id.id_btn_get_vcode)
    Button btnGetVCode;

    // The currently bound number, passed under the key "KEY_STRING" and shown masked in the
    // subtitle.
    @Extra("KEY_STRING")
    String mBoundPhoneNo;

    // Assigned in setupActivityComponent from the application's component; not read elsewhere in
    // this class.
    private ImageLoader mImageLoader;

    // Delivered on the main thread because it changes the button's enabled state and text;
    // useEventBus returning true signals that this activity takes part in EventBus.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChangedEvent(SmsCodeHelper.TimeChangedEvent event) {

        JLogUtil.d(TAG, "onTimeChangedEvent called with second = " + event.getSecond());

        int second = event.getSecond();

        // With second = 45 the button is disabled and shows the retry label with (45); at 0 or
        // below it is re-enabled with the request label.
        if (second > 0) {
            btnGetVCode.setEnabled(false);
            btnGetVCode.setText(String.format("重新获取(%s)", second));
        } else {
            btnGetVCode.setEnabled(true);
            btnGetVCode.setText("获取验证码");
        }

    }

    // Runs only after the views are bound, since it writes to tvTitle and tvSubTitle.
    @AfterViews
    void init() {

        tvTitle.setText("请输入新手机号");

        tvSubTitle.setText(String.format("你的账号目前绑定手机号是%s，请输入你希望绑定的手机号",
                MyTextUtils.hidePhoneNumber(mBoundPhoneNo)));

        setToolbarPaddingWhenTransStatusBar();

        // Resumes the shared singleton helper; release in onDestroy is its counterpart.
        SmsCodeHelper.getInstance().onResume();
    }

    // One handler serves all five ids, and the switch dispatches on the id of the clicked view.
    @Click({R.id.id_iv_custom_toolbar_back, R.id.id_container_root_view, R.id.id_btn_get_vcode, R.id.id_btn_clean_input, R.id.id_btn_submit})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.id_iv_custom_toolbar_back:
                onBackPressed();
                break;
            case R.id.id_container_root_view:
                KeyboardUtil.hideSoft(this);
                break;
            case R.id.id_btn_get_vcode:
                requestVCode();
                break;
            case R.id.id_btn_clean_input:
                etPhoneNo.setText("");
                break;
            case R.id.id_btn_submit:
                onSubmit();
                break;
        }

    }

    private void onSubmit() {

        // Spaces are removed so a formatted entry such as "138 1234 5678" is sent as
        // "13812345678".
        String phoneNo = etPhoneNo.getText().toString().replaceAll(" ", "");

        String vCode = etVCode.getText().toString().trim();

        // The empty check comes first so a blank field gets its own message before the format
        // check runs.
        if (TextUtils.isEmpty(vCode)) {
            tvErrorTips.setText("请输入验证码");
            return;
        }

        // the code must be exactly 4 digits
        if (TextUtils.isDigitsOnly(vCode) == false || vCode.length() != 4) {
            tvErrorTips.setText("请输入正确的验证码");
            return;
        }

        // The loading indicator stays up through both requests and is hidden only when the bind
        // succeeds.
        showLoading("正在绑定，请稍后...");

        // The server checks the code first; only a verified number is bound.
        VerifyCodeRequest request = new VerifyCodeRequest(this);
        request.setPhone_number(phoneNo);
        request.setCode(vCode);
        request.setHttpCallback(new HttpCallbackAdapter<VerifyCodeRequest, String>() {
            @Override
            public void onResult(VerifyCodeRequest request, String response) {
                // The number is read once in onSubmit and passed along, so the bind uses the same
                // value that was verified.
                bindPhone(phoneNo);
            }

            @Override
            public void onFail(VerifyCodeRequest request, int code, String message) {
                showMessage(message);
            }
        }).post();

    }

    // Called only from the verification success path, so an unverified code never reaches this
    // request.
    private void bindPhone(String phoneNo) {
        BindPhoneRequest request = new BindPhoneRequest(this);
        request.setPhone_number(phoneNo);
        request.setHttpCallback(new HttpCallbackAdapter<BindPhoneRequest, String>() {
            @Override
            public void onResult(BindPhoneRequest request, String response) {
                hideLoading();
                onBindSuccess(phoneNo);
            }

            @Override
            public void onFail(BindPhoneRequest request, int code, String message) {
                showMessage(message);
            }
        }).post();
    }

    private void onBindSuccess(String phoneNo) {

        showToast("更换手机号成功");

        // Subscribers elsewhere receive the new number, without this activity holding references
        // to them.
        EventBus.getDefault().post(new UpdatePhoneNoEvent(phoneNo));

        // Asks the stack manager to finish back to IndexActivity_, closing this screen along with
        // the others opened on top of that one.
        ActivityStackManger.getInstance().finishToActivity(IndexActivity_.class, true);

    }

    private void requestVCode() {

        String phoneNo = etPhoneNo.getText().toString().replaceAll(" ", "");

        // For example, "1380013" (7 digits) gets the length message, while any entry of 11 or more
        // characters passes here and is left to isPhoneNumber.
        if (TextUtils.isEmpty(phoneNo) || phoneNo.length() < 11) {
            tvErrorTips.setText("请输入11位电话号码");
            return;
        }

        if (MyTextUtils.isPhoneNumber(phoneNo) == false) {
            tvErrorTips.setText("请输入正确的电话号码");
            return;
        }

        GetVerifyCodeRequest request = new GetVerifyCodeRequest(this);
        request.setPhone_number(phoneNo);
        request.setHttpCallback(new HttpCallbackAdapter<GetVerifyCodeRequest, String>() {
            @Override
            public void onResult(GetVerifyCodeRequest request, String response) {
                tvErrorTips.setTextColor(JColors.green);
                tvErrorTips.setText("验证码已发送，请注意查收。");
                // Starts the countdown that posts the TimeChangedEvent handled above.
                SmsCodeHelper.getInstance().startTimer(-1);
                // The field is locked once the code is sent, so the number that received the
                // code is not edited by typing.
                etPhoneNo.setEnabled(false);
            }

            @Override
            public void onFail(GetVerifyCodeRequest request, int code, String message) {
                showMessage(message);
            }
        }).post();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the onResume call in init on the shared helper.
        SmsCodeHelper.getInstance().release();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

        // Builds the per-activity component from the app component and a module holding this view,
        // then inject supplies this activity's injected members.
        DaggerBindNewPhoneComponent.builder().appComponent(appComponent)
                .bindNewPhoneModule(new BindNewPhoneModule(this))
                .build()
                .inject(this);

        mImageLoader = mApplication.getAppComponent().imageLoader();
    }


}
