/*
 * Fragment base with no presenter wiring: component setup and getDataFromNet do nothing, and
 * EventBus is off. showNetworkErrorDialog offers a jump to the Wi-Fi settings screen.
 */
package com.britetro.littlebud.lib.base;

import android.content.Intent;

import com.britetro.littlebud.lib.adapter.CustomDialogCallbackAdapter;
import com.britetro.littlebud.lib.di.component.AppComponent;
import com.britetro.littlebud.lib.dialog.CustomDialogHelper;

public abstract class BaseSimpleFragment extends BaseNormalFragmentAdv {

    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    protected void getDataFromNet() {
        //please ignore this
    }

    protected void showNetworkErrorDialog() {
        CustomDialogHelper.DialogParam param = new CustomDialogHelper.DialogParam("你还没有连接网络哦");
        param.setPositiveBtnText("去连接");
        param.setNegativeBtnText("取消");
        // Confirm starts the system Wi-Fi settings action; if launching throws, for example
        // because no activity handles it, a toast asks the user to switch Wi-Fi on by hand.
        CustomDialogHelper.showCustomConfirmDialogV2(getBaseActivity(), param, new CustomDialogCallbackAdapter() {
            @Override
            public void onConfirm() {
                try {
                    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("自动打开WiFi失败，请手动打开吧。");
                }
            }
        });
    }

    @Override
    public boolean useEventBus() {
        // Returning false keeps onCreate and onDestroy from touching EventBus.
        return false;
    }
}
