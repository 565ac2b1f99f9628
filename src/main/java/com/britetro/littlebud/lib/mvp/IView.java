/*
 * View contract for network checks, closing the view, showing loading, showing messages, and
 * starting activities by Intent, by class, or by class plus a string.
 */
package com.britetro.littlebud.lib.mvp;

import android.content.Intent;

public interface IView {
    boolean isNetworkConnected();
    void killMyself();
    void showLoading();
    void hideLoading();
    void launchActivity (Intent intent);
    void launchActivity (Class clazz);
    void launchActivity (Class clazz, String data);
    void showMessage(String msg);
}
