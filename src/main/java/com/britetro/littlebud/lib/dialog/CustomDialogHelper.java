/*
 * Shows the app's dialogs in the CustomDialogWithDim style. The three confirm variants and the
 * message dialog all go through showConfirmDialog. It inflates dialog_custom_common, fills the
 * title, message and both buttons from a DialogParam through setTextOrHide, and wires the buttons
 * and the cancel listener to an optional NativeDialogCallback. showCustomDialog shows a caller's
 * own view as it is. Each show path first asks isGone and returns null for a null or finishing
 * activity, so callers must accept a null dialog.
 */
package com.britetro.littlebud.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.britetro.littlebud.lib.R;

/**
 * The app's dialogs: confirm dialogs built from a DialogParam on dialog_custom_common, and
 * dialogs around a caller's own view. An empty title, message or button text hides that part.
 */
public class CustomDialogHelper {

    /**
     * onConfirm follows a click on the confirm button and onCancel a click on the cancel button; a
     * null callback is allowed and simply skipped.
     */
    public interface NativeDialogCallback {
        void onConfirm();

        /**
         * Also called when the dialog is cancelled with back or an outside touch.
         */
        void onCancel();
    }

    /**
     * cancelAble has no setter, so it stays true and every dialog built from a DialogParam can be
     * cancelled.
     */
    public static class DialogParam {
        private String title = "";
        private String message = "";
        private String positiveBtnText = "确定";
        private String negativeBtnText = "取消";
        private boolean cancelAble = true;
        /**
         * When true the message is centred; when false it is aligned to the start and centred
         * vertically.
         */
        private boolean centerContent = true;

        public DialogParam() {
        }

        public DialogParam(String message) {
            this.message = message;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPositiveBtnText() {
            return positiveBtnText;
        }

        public void setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
        }

        public String getNegativeBtnText() {
            return negativeBtnText;
        }

        public void setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
        }

        public boolean isCancelAble() {
            return cancelAble;
        }

        public boolean isCenterContent() {
            return centerContent;
        }

        public void setCenterContent(boolean centerContent) {
            this.centerContent = centerContent;
        }
    }

    /**
     * These three methods all delegate to showConfirmDialog and differ only in their declared
     * return type.
     */
    public static Dialog showCustomConfirmDialog(Context context, DialogParam param, NativeDialogCallback callback) {
        return showConfirmDialog(context, param, callback);
    }

    public static AlertDialog showCustomConfirmDialogV2(Context context, DialogParam param, NativeDialogCallback callback) {
        return showConfirmDialog(context, param, callback);
    }

    public static AlertDialog showCustomConfirmDialogWithBtnNoTitle(Context context, DialogParam param, NativeDialogCallback callback) {
        return showConfirmDialog(context, param, callback);
    }

    /**
     * A message with one "我知道了" button and no callback.
     */
    public static void showCustomMessageDialog(Context context, String message) {
        DialogParam param = new DialogParam(message);
        param.setPositiveBtnText("我知道了");
        // An empty negative text hides the cancel button, which leaves the single confirm button.
        param.setNegativeBtnText("");
        showConfirmDialog(context, param, null);
    }

    /**
     * Shows view as the whole dialog; the caller wires its buttons.
     */
    public static AlertDialog showCustomDialog(Context context, View view, boolean cancelable) {
        // Returns null instead of showing when the context is null or an activity that is
        // finishing.
        if (isGone(context)) {
            return null;
        }
        return new AlertDialog.Builder(context, R.style.CustomDialogWithDim)
                .setView(view)
                .setCancelable(cancelable)
                .show();
    }

    /**
     * Null and already hidden dialogs are ignored, so it can take the null that the show methods
     * may return.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Fills the views before the dialog is built, then attaches listeners that close the dialog
     * and report to the callback, and shows it last.
     */
    private static AlertDialog showConfirmDialog(Context context, DialogParam param, NativeDialogCallback callback) {
        if (isGone(context)) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_common, null, false);
        setTextOrHide((TextView) view.findViewById(R.id.id_tv_dialog_title), param.getTitle());
        TextView tvContent = view.findViewById(R.id.id_tv_dialog_content);
        setTextOrHide(tvContent, param.getMessage());
        // For example, setCenterContent(false) gives START | CENTER_VERTICAL, which suits a long,
        // left-aligned message.
        tvContent.setGravity(param.isCenterContent() ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        TextView btnConfirm = view.findViewById(R.id.id_btn_dialog_confirm);
        TextView btnCancel = view.findViewById(R.id.id_btn_dialog_cancel);
        setTextOrHide(btnConfirm, param.getPositiveBtnText());
        setTextOrHide(btnCancel, param.getNegativeBtnText());

        // create() rather than show(), so that the listeners are attached before the dialog
        // appears; show() comes at the end.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.CustomDialogWithDim)
                .setView(view)
                .setCancelable(param.isCancelAble())
                .create();
        // Runs on a real cancel such as back. The buttons call dismiss, not cancel, so closing
        // through a button never also fires this listener, and each close reports once.
        dialog.setOnCancelListener(d -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
        btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        });
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a null text hides the view as well.
     */
    private static void setTextOrHide(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * A dialog cannot be attached to a missing or finishing activity.
     */
    private static boolean isGone(Context context) {
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }
}
