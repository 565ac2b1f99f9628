/*
 * Extends IView with the attached Context and Activity, loading indicators that carry a message,
 * toasts, hiding the soft input and showing or hiding a shortcut menu, plus the STATUS_* codes.
 */
package com.britetro.littlebud.lib.mvp;

import android.app.Activity;
import android.content.Context;

public interface IViewAdvance extends IView {
    int STATUS_DISCONNECT = 0;
    int STATUS_NORMAL = 1;
    int STATUS_TEACHING = 3;

    public Context getAttachedContext();
    public Activity getActivity();
    public void showLoading(String msg);
    public void forceShowLoading(String msg);
    public void showToast(String msg);
    public void hideSoftInput();
    public void hideShortcutMenu();
    public void showShortcutMenu();
}
