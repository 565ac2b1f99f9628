/*
 * Presents the login screen and offers recovery from network failures. showNetErrorDialog hides
 * the view's loading state and shows a confirm dialog whose positive button calls openWifiSettings
 * to open the system Wi-Fi settings. The dialog is built once and kept in mNetErrorDialog, so
 * later calls only show it again. If opening the settings fails, the error is logged and shown as
 * a toast, and the same dialog is offered again.
 */
package com.britetro.littlebud.mvp.presenter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import com.britetro.littlebud.lib.dialog.CustomDialogHelper;
import com.britetro.littlebud.lib.mvp.BasePresenter;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.britetro.littlebud.mvp.model.ILoginModel;
import com.britetro.littlebud.mvp.view.ILoginView;

import javax.inject.Inject;

public class LoginPresenter extends BasePresenter<ILoginModel, ILoginView> {
    /**
     * Created on the first showNetErrorDialog call from the context attached at that moment, then
     * reused by every later call.
     */
    private Dialog mNetErrorDialog;

    @Inject
    public LoginPresenter(ILoginModel model, ILoginView view) {
        super(model, view);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    public void showNetErrorDialog() {
        // With no attached view there is no context for the dialog or the toasts, so the call does
        // nothing.
        if (mRootView == null) {
            return;
        }
        mRootView.hideLoading();
        if (mNetErrorDialog == null) {
            CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam();
            param.setTitle("网络错误");
            param.setMessage("网络连接错误，请检查你的网络设置。");
            param.setPositiveBtnText("网络设置");
            param.setNegativeBtnText("取消");
            mNetErrorDialog = CustomDialogHelper.showCustomConfirmDialog(mRootView.getAttachedContext(), param, new CustomDialogHelper.NativeDialogCallback() {
                @Override
                public void onConfirm() {
                    // ActivityNotFoundException must be caught before Exception because it is a
                    // subclass; the reverse order would not compile. Both handlers then call
                    // showNetErrorDialog, which by now only shows the cached dialog again.
                    try {
                        openWifiSettings();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        JLogUtil.e("WiFi禁止访问~", e);
                        mRootView.showToast("WiFi禁止访问~");
                        showNetErrorDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        JLogUtil.e("打开WiFi失败~", e);
                        mRootView.showToast("打开WiFi失败~");
                        showNetErrorDialog();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            mNetErrorDialog.show();
        }
    }

    public void openWifiSettings() {
        // Returns silently when no view is attached. Any exception from startActivity reaches the
        // caller, such as onConfirm above.
        if (mRootView == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        mRootView.getAttachedContext().startActivity(intent);
    }
}
