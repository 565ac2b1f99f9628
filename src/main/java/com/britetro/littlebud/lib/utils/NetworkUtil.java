/*
 * Checks for a live network connection through the system connectivity service, reached via the
 * application context that Utils holds.
 */
package com.britetro.littlebud.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.britetro.littlebud.lib.utilcode.Utils;

/**
 * 网络状态工具
 */
public class NetworkUtil {
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service the device is treated as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
