/*
 * Turns connectivity-change broadcasts into NetworkChangedEvent posts on the default EventBus. It
 * posts true when the active network is connected Wi-Fi or mobile, and false otherwise.
 * getNetWorkState is public and static, so callers can also poll the same classification directly.
 */
package com.fentavel.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.britetro.littlebud.lib.utils.JLogUtil;
import com.fentavel.lib.event.NetworkChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class NetChangeBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG = "NetChangeReceiver";

    public NetChangeBroadCastReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 如果相等的话就说明网络状态发生了变化
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkStatus netWorkState = getNetWorkState(context);
            JLogUtil.d(TAG,"status = "+netWorkState);
            // A connected network of any other type, such as Ethernet, is classified as
            // NETWORK_NONE and so posts false.
            switch (netWorkState) {
                case NETWORK_WIFI:
                case NETWORK_MOBILE:
                    JLogUtil.i(TAG,"网络已连接");
                    EventBus.getDefault().post(new NetworkChangedEvent(true));
                    break;
                case NETWORK_NONE:
                    JLogUtil.e(TAG,"网络未连接");
                    EventBus.getDefault().post(new NetworkChangedEvent(false));
                    break;
            }

        }
    }

    /**
     * 获取连接类型
     */
    public static NetworkStatus getNetWorkState(Context context) {
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Without a ConnectivityManager the state is NETWORK_NONE.
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network, or one that is not connected, falls through to NETWORK_NONE at
            // the end.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {

                if (activeNetworkInfo.getType() == (ConnectivityManager.TYPE_WIFI)) {
                    return NetworkStatus.NETWORK_WIFI;
                } else if (activeNetworkInfo.getType() == (ConnectivityManager.TYPE_MOBILE)) {
                    return NetworkStatus.NETWORK_MOBILE;
                }
            }
        } else
        return NetworkStatus.NETWORK_NONE;
        return NetworkStatus.NETWORK_NONE;
    }
}
