/*
 * Account deletion screen that shows the account's masked phone number, sends an SMS code to that
 * number and submits the typed code in a DeleteUserRequest. The SmsCodeHelper singleton runs the
 * resend countdown, and its TimeChangedEvent ticks reach onTimeChangedEvent through the event bus
 * to drive the send button. On success the account is logged out and a confirmation dialog is
 * shown; confirming it closes both the cancellation and profile activities. initData resumes the
 * helper and onDestroy releases it.
 */
package com.britetro.littlebud.ui.v2.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.helper.SmsCodeHelper;
import com.britetro.littlebud.lib.account.SAccountUtil;
import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.adapter.HttpCallbackAdapter;
import com.britetro.littlebud.lib.app.ActivityStackManger;
import com.britetro.littlebud.lib.base.BaseSimpleFragment;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.okhttp.HttpCallback;
import com.britetro.littlebud.lib.okhttp.request.DeleteUserRequest;
import com.britetro.littlebud.lib.okhttp.request.GetVerifyCodeRequest;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.lib.utils.KeyboardUtil;
import com.britetro.littlebud.lib.utils.MyTextUtils;
import com.britetro.littlebud.ui.v2.V2CancellationActivity_;
import com.britetro.littlebud.ui.v2.V2ProfileActivity_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帐号注销
 */
@EFragment(R.layout.fragment_v2_cancellation)
public class V2CancellationFragment extends BaseSimpleFragment {
    /**
     * Filled by view id; the companion subclass assigns these in onViewChanged and clears them in
     * onDestroyView.
     */
    @ViewById(R.id.id_tv_settings_bind_phone_no)
    TextView tvPhoneNo;
    @ViewById(R.id.id_et_vcode)
    EditText etVCode;
    @ViewById(R.id.id_btn_get_vcode)
    Button btnGetVCode;

    /**
     * Records the number the last code was successfully sent to.
     */
    private String mBoundPhoneNo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChangedEvent(SmsCodeHelper.TimeChangedEvent event) {
        // Delivered on the main thread because it changes button state; a tick of 45 disables the
        // button and labels it as resend (45), while 0 or less re-enables it with the send-code
        // label.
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

        // Only the masked form of the account number is put on screen here.
        String phoneNo = MyTextUtils.hidePhoneNumber(SAccountUtil.getPhoneNumber());
        tvPhoneNo.setText(String.format("手机号 %s", phoneNo));
        // Gives initial focus to the number label rather than the code input.
        requestFocus(tvPhoneNo);
    }

    @Click({
            R.id.id_container_root_view,
            R.id.id_btn_get_vcode,
            R.id.id_btn_step_done
    })
    public void onClick(View view) {
        // Dispatches by view id among the three ids bound in the annotation; tapping the root
        // container only hides the soft keyboard.
        int id = view.getId();
        if (id == R.id.id_btn_get_vcode) {
            requestVCode();
        } else if (id == R.id.id_container_root_view) {
            KeyboardUtil.hideSoft(getActivity());
        } else if (id == R.id.id_btn_step_done) {
            onVerify();
        }
    }

    private void onVerify() {
        // Trimmed before the check, so input of only spaces counts as empty and shows the
        // enter-code toast.
        String vCode = etVCode.getText().toString().trim();
        if (TextUtils.isEmpty(vCode)) {
            showToast("请输入验证码");
            return;
        }

        verifyCode(vCode);
    }

    private void verifyCode(String captcha) {
        DeleteUserRequest request = new DeleteUserRequest(getActivity());
        // The code is the only value set on the request before it is posted.
        request.setCaptcha(captcha);
        request.setHttpCallback(new HttpCallback<DeleteUserRequest, String>() {

            @Override
            public void onStart() {
                showLoading("正在验证，请稍后...");
            }

            @Override
            public void onResult(DeleteUserRequest request, String result) {
                // Clears the helper's countdown state before logout and the success dialog.
                SmsCodeHelper.getInstance().cleanVCodeTime();
                onDeleteSuccess();
            }

            @Override
            public void onFail(DeleteUserRequest request, int code, String message) {
                // A failed attempt empties the input so the next try needs a freshly typed code,
                // and the failure message is shown.
                etVCode.setText("");
                showMessage(message);
            }

            @Override
            public void onFinish() {
                // Hides the loader on every finish; onDeleteSuccess also hides it, so the loader
                // is gone whichever of the two runs first.
                hideLoading();
            }
        }).post();
    }

    /**
     * 账号注销成功后
     */
    private void onDeleteSuccess() {
        // Logout happens at once, whereas the activities are closed only when the dialog is
        // confirmed.
        SAccountUtil.logout();
        hideLoading();
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam("你的账号已成功注销，感谢你对小花苞的支持。");
        param.setPositiveBtnText("我知道了");
        param.setNegativeBtnText("");
        CustomDialogHelper.showCustomConfirmDialogV2(getBaseActivity(), param,
                new CustomDialogCallbackAdapter() {
                    @Override
                    public void onConfirm() {
                        // Closes the cancellation activity first, then the profile activity behind
                        // it.
                        ActivityStackManger.getInstance().finishActivity(V2CancellationActivity_.class);
                        ActivityStackManger.getInstance().finishActivity(V2ProfileActivity_.class);
                    }
                });
    }


    /**
     * 获取验证码
     */
    private void requestVCode() {
        // The number comes from the stored account, not from a text field, although the variable
        // name suggests user input.
        String inputPhoneNum = SAccountUtil.getPhoneNumber();

        // The length check runs before the pattern check: a 10-character number gets the 11-digit
        // toast, while an 11-character one that fails isPhoneNumber gets the invalid-number toast.
        if (TextUtils.isEmpty(inputPhoneNum) || inputPhoneNum.length() < 11) {
            showToast("请输入11位电话号码");
            return;
        }

        if (!MyTextUtils.isPhoneNumber(inputPhoneNum)) {
            showToast("请输入正确的电话号码");
            return;
        }

        // Disabled before posting to block repeated taps; only a failure re-enables it here, and
        // after success the countdown events control it.
        btnGetVCode.setEnabled(false);

        GetVerifyCodeRequest request = new GetVerifyCodeRequest(getActivity(), true);
        request.setPhone_number(inputPhoneNum);

        request.setHttpCallback(new HttpCallbackAdapter<GetVerifyCodeRequest, String>() {
            @Override
            public void onResult(GetVerifyCodeRequest getVCodeRequest, String result) {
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
        // The number label is disabled once a code has been sent.
        tvPhoneNo.setEnabled(false);

        // Starts the shared countdown whose ticks come back as TimeChangedEvent.
        SmsCodeHelper.getInstance().startTimer(-1L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the onResume call in initData and runs after the base class's onDestroy.
        SmsCodeHelper.getInstance().release();
    }

    @Override
    public boolean useEventBus() {
        // Opts this fragment into event bus delivery, which onTimeChangedEvent depends on.
        return true;
    }
}
