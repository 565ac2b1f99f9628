/*
 * Runs the launch screen. On first run it shows an agreement dialog with tappable links to the two
 * agreement pages; on later runs it goes straight to the storage-permission step. onInit needs
 * read and write storage access, and it is called on the SplashActivity_ subclass, which routes it
 * through SplashActivityPermissionsDispatcher. A denial lands in onDenied or onNeverAsk, whose
 * dialogs retry, open app settings or finish. Once access is granted, onInit sets up logging and
 * records the version, and one second later onStartNow opens V2LearningActivity_ and finishes. The
 * first-run flag is cleared only by that launch or by the start button.
 */
package com.britetro.littlebud.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.britetro.littlebud.R;
import com.britetro.littlebud.lib.cache.MMKVUtils;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.ui.BaseSplashActivity;
import com.britetro.littlebud.lib.utils.FileCommonUtil;
import com.britetro.littlebud.lib.utils.JColors;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.ui.v2.V2LearningActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@EActivity(R.layout.activity_splash)
@RuntimePermissions
public class SplashActivity extends BaseSplashActivity implements View.OnClickListener {
    @ViewById(R.id.id_vs_splash_welcome)
    ViewStub mViewStub;
    /**
     * Set when the never-ask dialog sends the user to the app settings page, so that onResume runs
     * onInit once on return and then clears it.
     */
    private boolean isGoToAppSettings = false;
    /**
     * Filled in init and inserted twice into each permission dialog message.
     */
    private String mAppName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system sets this flag when a launch only brought an existing task forward; returning
        // early keeps this extra instance from logging or doing anything more.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 防止程序启动时重复起动APP
            finish();
            return;
        }
        JLogUtil.d("into SplashActivity");
    }

    /**
     * Runs from the subclass once views are bound, inside onCreate. The first-run key defaults to
     * true, so a fresh install with no stored value sees the agreement dialog.
     */
    @AfterViews
    void init() {
        mAppName = getString(R.string.app_name);
        // 若为第一次运行显示协议对话框
        if (MMKVUtils.getBoolean("KEY_FIRST_RUN_20202", true)) {
            showArgumentDialog();
        } else {
            onInit();
        }
    }

    /**
     * Builds the agreement dialog by hand from a custom layout, using DialogParam only to hold the
     * button texts and the cancelable setting. Confirm dismisses it and starts the permission step
     * through onInit; cancel dismisses it and closes this activity.
     */
    private void showArgumentDialog() {
        CustomDialogHelper.DialogParam dialogParam = new CustomDialogHelper.DialogParam();
        dialogParam.setNegativeBtnText("暂不使用");
        dialogParam.setPositiveBtnText("同意");
        final View view = View.inflate(this, R.layout.dialog_custom_confirm_argument, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogWithDim);
        builder.setView(view).setCancelable(true);
        // This second call overrides the setCancelable(true) above, so cancelability comes from
        // DialogParam.
        builder.setView(view).setCancelable(dialogParam.isCancelAble());

        TextView tvContent = view.findViewById(R.id.id_tv_dialog_content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String contentMessage = "你可阅读《小花蕾用户协议》和《用户隐私协议》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
        spannableStringBuilder.append(contentMessage);
        // Offsets index the message by character, with an exclusive end: 4..13 covers the first
        // bracketed title including both of its book-title marks, and 14..22 covers the second
        // one. Any edit to the message means recomputing both pairs.
        int usePos = 4, useEnd = 13;
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Passes "1", the same value onClick uses for the user-agreement view; the privacy
                // span below passes "2", as the privacy view does.
                launchActivity(UserProtocalActivity_.class, "1");
            }
        }, usePos, useEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyPos = 14, privacyEnd = 22;
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                launchActivity(UserProtocalActivity_.class, "2");
            }
        }, privacyPos, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(JColors.colorPrimary);
        spannableStringBuilder.setSpan(foregroundColorSpan, usePos, useEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(JColors.colorPrimary), privacyPos, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
        // neither link would open.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableStringBuilder);
        // 确定按钮
        TextView tvConfirm = view.findViewById(R.id.id_btn_dialog_confirm);
        tvConfirm.setText(dialogParam.getPositiveBtnText());
        // 取消按钮
        TextView tvCancel = view.findViewById(R.id.id_btn_dialog_cancel);
        tvCancel.setText(dialogParam.getNegativeBtnText());

        // The button listeners below need the shown dialog instance in order to dismiss it, so
        // they are attached after show().
        final AlertDialog dialog = builder.show();
        // 取消监听
        view.findViewById(R.id.id_btn_dialog_cancel).setOnClickListener((view1) -> {
            dialog.dismiss();
            finish();
        });
        // 确定监听
        view.findViewById(R.id.id_btn_dialog_confirm).setOnClickListener((view1) -> {
            dialog.dismiss();
            onInit();
        });
    }

    /**
     * The start button clears the first-run flag before onStartNow checks permission; the two
     * agreement views open the same pages as the dialog links.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btn_start_now:
                MMKVUtils.put("KEY_FIRST_RUN_20202", false);
                onStartNow();
                break;
            case R.id.id_tv_user_agreement:
                launchActivity(UserProtocalActivity_.class, "1");
                break;
            case R.id.id_tv_privacy_agreement:
               launchActivity(UserProtocalActivity_.class, "2");
                break;
        }
    }

    /**
     * Runs one second after onInit. It does nothing once the activity is finishing, such as after
     * a dialog's cancel. Without write access it goes back to onInit to ask again instead of
     * leaving; with access it clears the first-run flag, opens the learning screen and finishes.
     */
    private void onStartNow() {
        if(isFinishing()) return;
        if(!PermissionUtils.hasSelfPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onInit();
            return;
        }
        MMKVUtils.put("KEY_FIRST_RUN_20202", false);
        startActivity(new Intent(this, V2LearningActivity_.class));
        finish();
    }


    /**
     * init  接受  允许 权限申请后的初始化工作
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onInit() {
        // Reached only through the subclass override once permission is held. The jump is posted
        // first, but with a 1000 ms delay on this thread's looper, so the logging setup and
        // version values below are done before onStartNow runs.
        jumpIndex();
        //初始化log4j
        super.initLog4j(FileCommonUtil.getRelativePath("/LittleBuds/log"));
        //存储版本号
        MMKVUtils.put("VersionCode", 20202);
        MMKVUtils.put("VersionName", "2.0.2");
    }

    /**
     * 接受  拒绝后弹框
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onDenied() {
        // Only write access is checked, so setup continues if it is held even though the request
        // as a whole was denied. Otherwise the retry button calls onInit, which asks again, and
        // the other button closes the activity.
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onInit();
            return;
        }
        CustomDialogHelper.DialogParam dialogParam = new CustomDialogHelper.DialogParam();
        dialogParam.setTitle("温馨提示");
        dialogParam.setMessage(getString(R.string.permission_tips_retry, mAppName, mAppName, "[存储]"));
        dialogParam.setPositiveBtnText("重新授权");
        dialogParam.setNegativeBtnText("暂不使用");
        CustomDialogHelper.showCustomConfirmDialog(this, dialogParam, new CustomDialogHelper.NativeDialogCallback() {
            @Override
            public void onConfirm() {
                onInit();
            }

            @Override
            public void onCancel() {
                SplashActivity.this.finish();
            }
        });
    }

    /**
     * 权限永久被拒绝
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAsk() {
        //如果手动进入设置开关授权了，就在返回的时候重新走一遍
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onInit();
            return;
        }
        // A permanent denial can no longer be asked for in-app, so confirm opens the app settings
        // page and sets isGoToAppSettings for onResume to act on; cancel closes the activity.
        CustomDialogHelper.DialogParam dialogParam = new CustomDialogHelper.DialogParam();
        dialogParam.setTitle("授权被拒绝");
        dialogParam.setMessage(getString(R.string.permission_tips_never_ask, mAppName, mAppName, "[存储]"));
        dialogParam.setPositiveBtnText("应用设置");
        dialogParam.setNegativeBtnText("暂不使用");
        CustomDialogHelper.showCustomConfirmDialog(this, dialogParam, new CustomDialogHelper.NativeDialogCallback() {
            @Override
            public void onConfirm() {
                isGoToAppSettings = true;
                openAppDetailSettings();
            }

            @Override
            public void onCancel() {
                SplashActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从应用设置返回后重新检查权限
        if (isGoToAppSettings) {
            // Goes through the permission check again: if access is now granted, setup continues,
            // and if it is still refused, the result comes back to the denial handlers.
            onInit();
            // Cleared so that later resumes, such as returning from an agreement page, do not run
            // the check again.
            isGoToAppSettings = false;
        }
        requestFullScreen();
    }

    /**
     * The isFinishing check in onStartNow covers the case where the activity closed during this
     * one-second wait.
     */
    private void jumpIndex() {
        //跳转下一个页面
        new Handler().postDelayed(this::onStartNow, 1000);
    }

    /**
     * The extra is added only for a non-empty key, so a null or "" key starts the activity with no
     * KEY_STRING.
     */
    private void launchActivity(Class clazz, String key) {
        Intent intent = new Intent(this, clazz);
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra("KEY_STRING", key);
        }
        startActivity(intent);
    }
}
