package com.britetro.littlebud.lib.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.britetro.littlebud.lib.R;
import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.mvp.IPresenter;
import com.britetro.littlebud.lib.mvp.IViewAdvance;
import com.britetro.littlebud.lib.ui.BaseActivity;
import com.britetro.littlebud.lib.utilcode.BarUtils;
import com.britetro.littlebud.lib.utilcode.ToastUtils;
import com.britetro.littlebud.lib.utils.KeyboardUtil;
import com.britetro.littlebud.lib.utils.NetworkUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base MVP activity, the twin of BaseNormalFragmentAdv. It registers with EventBus when
 * useEventBus is true and has its presenter injected by setupActivityComponent in onCreate.
 */
public abstract class BaseNormalActivityAdv<P extends IPresenter> extends BaseActivity implements IViewAdvance {
    protected final String TAG = getClass().getSimpleName();
    // Public because the generated *_MembersInjector classes of other packages assign it.
    @Inject
    public P mPresenter;
    protected String mAppName;
    protected boolean isLoading = false;
    protected boolean isGoToAppSettings;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // A screen may ask for the bus without a @Subscribe method: it has nothing to receive.
            }
        }
        if (mApplication != null) {
            setupActivityComponent(mApplication.getAppComponent());
        }
        mAppName = getString(R.string.app_name);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        progressDialog = null;
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        // Mirrors the registration in onCreate, so useEventBus must not change its answer.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        this.mPresenter = null;
    }

    /**
     * Builds the screen's component and injects mPresenter; screens without one keep this.
     */
    public void setupActivityComponent(AppComponent appComponent) {
    }

    public boolean useEventBus() {
        return false;
    }

    /**
     * Loads the screen's data; screens that load any override it.
     */
    protected void getDataFromNet() {
    }

    /**
     * Lays the toolbar (id_container_toolbar) under a transparent status bar, padded by the bar's
     * height.
     */
    protected void setToolbarPaddingWhenTransStatusBar() {
        View toolbar = findViewById(R.id.id_container_toolbar);
        if (toolbar == null) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        toolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
    }

    /**
     * Also marks isGoToAppSettings, so onResume can check the permissions again on return.
     */
    @Override
    public void openAppDetailSettings() {
        isGoToAppSettings = true;
        super.openAppDetailSettings();
    }

    /**
     * Shows msg with a single button; the screen closes when the dialog does.
     */
    public void showExitMessageDialog(String msg) {
        hideLoading();
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam(msg);
        param.setPositiveBtnText("我知道了");
        param.setNegativeBtnText("");
        CustomDialogHelper.showCustomConfirmDialogV2(this, param, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                killMyself();
            }

            @Override
            public void onCancel() {
                killMyself();
            }
        });
    }

    /**
     * Asks before leaving the screen; an empty msg asks the plain question.
     */
    public void showExitConfirmDialog(String msg) {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam(
                TextUtils.isEmpty(msg) ? "你确定要退出吗？" : msg);
        param.setPositiveBtnText("退出");
        param.setNegativeBtnText("取消");
        CustomDialogHelper.showCustomConfirmDialogV2(this, param, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                killMyself();
            }
        });
    }

    protected void showNetworkErrorDialog() {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam("你还没有连接网络哦");
        param.setPositiveBtnText("去连接");
        param.setNegativeBtnText("取消");
        CustomDialogHelper.showCustomConfirmDialogV2(this, param, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                try {
                    startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                } catch (Exception e) {
                    showToast("自动打开WiFi失败，请手动打开吧。");
                }
            }
        });
    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.txt_loading_common));
    }

    @Override
    public void showLoading(String tips) {
        forceShowLoading(tips);
    }

    @Override
    public void forceShowLoading(String tips) {
        if (isFinishing()) {
            return;
        }
        // Built once and reused; later calls only replace the tip text.
        if (progressDialog == null) {
            View root = LayoutInflater.from(this).inflate(R.layout.dialog_custom_loading, null);
            progressDialog = new Dialog(this, R.style.CustomDialogWithDim);
            progressDialog.setContentView(root);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        TextView tvTip = (TextView) progressDialog.findViewById(R.id.tv_tip);
        tvTip.setText(tips);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        isLoading = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        // A page's bridge calls arrive on the WebView's thread; the dialog needs the UI thread.
        runOnUiThread(() -> {
            hideLoading();
            CustomDialogHelper.showCustomMessageDialog(this, message);
        });
    }

    @Override
    public void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtils.showLong(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void launchActivity(Class cls) {
        launchActivity(cls, null);
    }

    @Override
    public void launchActivity(Class cls, String extraData) {
        Intent intent = new Intent(this, cls);
        if (!TextUtils.isEmpty(extraData)) {
            intent.putExtra("KEY_STRING", extraData);
        }
        launchActivity(intent);
    }

    @Override
    public boolean isNetworkConnected() {
        return NetworkUtil.isConnected();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public Context getAttachedContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void hideSoftInput() {
        KeyboardUtil.hideSoft(this);
    }

    @Override
    public void hideShortcutMenu() {
        //ignore this
    }

    @Override
    public void showShortcutMenu() {
        //ignore this
    }

    protected void requestFocus(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }
}
