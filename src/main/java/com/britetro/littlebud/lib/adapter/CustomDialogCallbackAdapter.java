/*
 * Gives empty confirm and cancel handlers, so subclasses override only the dialog events they
 * need.
 */
package com.britetro.littlebud.lib.adapter;

import com.britetro.littlebud.lib.dialog.CustomDialogHelper;

public abstract class CustomDialogCallbackAdapter implements CustomDialogHelper.NativeDialogCallback {
    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
