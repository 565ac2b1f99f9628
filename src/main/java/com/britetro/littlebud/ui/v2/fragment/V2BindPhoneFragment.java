/*
 * Lets the user bind a phone number with an SMS code. requestVCode checks the typed number and
 * asks the server to send a code. onGetVCodeSuccess stores the number and starts the shared
 * SmsCodeHelper countdown, whose EventBus ticks drive the send button's label and enabled state.
 * Submitting a code runs verifyCode. Depending on isModify, it then opens BindNewPhoneActivity_ or
 * sends the bind request, and a successful bind returns to the learning screen and posts an
 * UpdatePhoneNoEvent. Verification and binding use the number stored when the code was sent, not
 * the field's current text.
 */
package com.britetro.littlebud.ui.v2.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.event.UpdatePhoneNoEvent;
import com.britetro.littlebud.helper.SmsCodeHelper;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.app.ActivityStackManger;
import com.britetro.littlebud.lib.base.BaseSimpleFragment;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.lib.okhttp.request.GetVerifyCodeRequest;
import com.britetro.littlebud.lib.okhttp.request.VerifyCodeRequest;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.KeyboardUtil;
import com.britetro.littlebud.lib.utils.MyTextUtils;
import com.britetro.littlebud.mvp.model.request.BindPhoneRequest;
import com.britetro.littlebud.ui.BindNewPhoneActivity_;
import com.britetro.littlebud.ui.v2.V2LearningActivity_;
import com.britetro.littlebud.ui.v2.V2LoginRegActivity_;
import com.fentavel.lib.event.FragmentChangeEvent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_v2_bind)
public class V2BindPhoneFragment extends BaseSimpleFragment {
    @ViewById(R.id.id_et_bind_phone) EditText etPhoneNo;
    @ViewById(R.id.id_et_vcode) EditText etVCode;
    @ViewById(R.id.id_btn_get_vcode) Button btnGetVCode;
    @ViewById(R.id.id_btn_login_pre_step) ImageView preStepBtn;

    /**
     * Set only in onGetVCodeSuccess. verifyCode, bindNewPhone and the bind request all send this
     * value.
     */
    private String mBoundPhoneNo;
    private boolean isModify = false;
    /**
     * May be set through setBindOnly before the views exist. When it is true, initData hides the
     * back-step button once they do.
     */
    private boolean bindPhoneOnly;

    /**
     * Any second above zero keeps the button disabled and shows the remaining count. Zero or below
     * re-enables it with the original send label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChangedEvent(SmsCodeHelper.TimeChangedEvent event) {
        JLogUtil.d(TAG, "onTimeChangedEvent called with second = " + event.getSecond());
        int second = event.getSecond();
        if (second > 0) {
            btnGetVCode.setEnabled(false);
            btnGetVCode.setText(String.format("重新发送(%s)", second));
        } else {
            btnGetVCode.setEnabled(true);
            btnGetVCode.setText("发送验证码");
        }
    }

    @Override
    protected void initData() {
        SmsCodeHelper.getInstance().onResume();
        if (bindPhoneOnly) {
            if (preStepBtn != null) {
                preStepBtn.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Click({R.id.id_btn_step_done, R.id.id_container_root_view, R.id.id_btn_get_vcode, R.id.id_btn_login_pre_step})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.id_btn_step_done:
                onVerify();
                break;
            case R.id.id_container_root_view:
                KeyboardUtil.hideSoft(getActivity());
                break;
            case R.id.id_btn_get_vcode:
                requestVCode();
                break;
            case R.id.id_btn_login_pre_step:
                // Posts a FragmentChangeEvent so the host can switch fragments.
                EventBus.getDefault().post(new FragmentChangeEvent(1));
                break;
        }
    }

    /**
     * Only an empty trimmed code is rejected here. Any other value is sent to the server for
     * checking.
     */
    private void onVerify() {
        String vCode = etVCode.getText().toString().trim();
        if (TextUtils.isEmpty(vCode)) {
            showToast("请输入验证码");
            return;
        }
        verifyCode(vCode);
    }

    private void verifyCode(String vCode) {
        VerifyCodeRequest request = new VerifyCodeRequest(getActivity());
        request.setPhone_number(mBoundPhoneNo);
        request.setCode(vCode);

        request.setHttpCallback(new HttpCallback<VerifyCodeRequest, String>() {
            @Override
            public void onStart() {
                showLoading("正在验证，请稍后...");
            }

            @Override
            public void onResult(VerifyCodeRequest request, String response) {
                // The countdown is cleared only after a successful check, so a wrong code leaves
                // the resend timer running.
                SmsCodeHelper.getInstance().cleanVCodeTime();
                if (isModify) {
                    bindNewPhone();
                } else {
                    onVerifySuccess();
                }
            }

            @Override
            public void onFail(VerifyCodeRequest request, int code, String message) {
                // Empties the code field on failure so the user has to retype it.
                etVCode.setText("");
                showMessage(message);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }).post();
    }

    /**
     * Passes the verified number to the next screen under KEY_STRING.
     */
    private void bindNewPhone() {
        Intent intent = new Intent(getActivity(), BindNewPhoneActivity_.class);
        intent.putExtra("KEY_STRING", mBoundPhoneNo);
        launchActivity(intent);
    }

    private void onVerifySuccess() {
        BindPhoneRequest request = new BindPhoneRequest(getActivity());
        request.setPhone_number(mBoundPhoneNo);
        request.setHttpCallback(new HttpCallbackAdapter<BindPhoneRequest, String>() {
            @Override
            public void onStart() {
                showLoading("正在绑定...");
            }

            @Override
            public void onResult(BindPhoneRequest request, String response) {
                onBindSuccess();
            }

            @Override
            public void onFail(BindPhoneRequest request, int code, String message) {
                showBindFailed(message);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }).post();
    }

    private void showBindFailed(String message) {
        showMessage(message);
    }

    private void onBindSuccess() {
        showToast("绑定手机成功");
        // Stack.search returns -1 when no learning activity is on the stack. In that case the
        // learning activity is launched, the login screen is finished, this screen closes, and the
        // phone-number event is posted after a one-second delay. Otherwise the event is posted at
        // once and the stack is unwound back to the existing learning activity.
        int index = ActivityStackManger.getInstance().getStack().search(V2LearningActivity_.class);
        if (index == -1) {
            launchActivity(V2LearningActivity_.class);
            ActivityStackManger.getInstance().finishActivity(V2LoginRegActivity_.class);
            killMyself();
            new Handler().postDelayed(() -> {
                EventBus.getDefault().post(new UpdatePhoneNoEvent(mBoundPhoneNo));
            }, 1000);
        } else {
            EventBus.getDefault().post(new UpdatePhoneNoEvent(mBoundPhoneNo));
            ActivityStackManger.getInstance().finishToActivity(V2LearningActivity_.class, true);
        }

    }

    private void requestVCode() {
        // Spaces are removed before checking, so digits typed in groups are measured by their
        // digits alone. Fewer than 11 characters fails before the MyTextUtils.isPhoneNumber format
        // check.
        final String inputPhoneNum = etPhoneNo.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(inputPhoneNum) || inputPhoneNum.length() < 11) {
            showToast("请输入11位电话号码");
            return;
        }
        if (!MyTextUtils.isPhoneNumber(inputPhoneNum)) {
            showToast("请输入正确的电话号码");
            return;
        }
        // The button is disabled before the request to block repeat taps. It is re-enabled on
        // failure, while on success the countdown events take over its state.
        btnGetVCode.setEnabled(false);
        GetVerifyCodeRequest request = new GetVerifyCodeRequest(getActivity());
        request.setPhone_number(inputPhoneNum);
        request.setHttpCallback(new HttpCallbackAdapter<GetVerifyCodeRequest, String>() {
            @Override
            public void onResult(GetVerifyCodeRequest request, String response) {
                onGetVCodeSuccess(inputPhoneNum);
            }

            @Override
            public void onFail(GetVerifyCodeRequest request, int code, String message) {
                showMessage(message);
                btnGetVCode.setEnabled(true);
            }
        }).post();
    }

    private void onGetVCodeSuccess(String phoneNo) {
        mBoundPhoneNo = phoneNo;
        showToast("验证码已发送，请注意查收。");
        etPhoneNo.setEnabled(false);
        SmsCodeHelper.getInstance().startTimer(-1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SmsCodeHelper.getInstance().release();
    }

    /**
     * Can be called before views are bound, when preStepBtn is still null. A true value is then
     * applied by initData later.
     */
    public void setBindOnly(boolean bindPhoneOnly) {
        this.bindPhoneOnly = bindPhoneOnly;
        if (preStepBtn != null) {
            preStepBtn.setVisibility(bindPhoneOnly ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
