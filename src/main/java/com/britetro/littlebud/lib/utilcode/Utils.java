/*
 * Exposes the app-wide BaseApplication context as an Application, plus a shared page size
 * constant.
 */
package com.britetro.littlebud.lib.utilcode;

import android.app.Application;

import com.britetro.littlebud.lib.ui.BaseApplication;

public class Utils {

    public static final int PAGE_SIZE = 10;

    public static Application getApp() {
        return (Application) BaseApplication.getContext();
    }

}
