/*
 * Dialog with two share buttons and a cancel button. onCreate wires them and sizes the window full
 * width with content height, offset by the screen height. A share click passes SHARE_TYPE_PYQ or
 * SHARE_TYPE_WX to onShareClick, and every click then cancels the dialog.
 */
package com.fentavel.lib.widget;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.britetro.littlebud.lib.R;

public abstract class BottomShareDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Type codes handed to onShareClick; the cancel button sends neither.
     */
    public static final int SHARE_TYPE_WX = 0;
    public static final int SHARE_TYPE_PYQ = 1;

    private Activity activity;

    public BottomShareDialog(Activity context) {
        super(context, R.style.ActionSheetDialogStyle);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_share);
        findViewById(R.id.id_btn_share_pyq).setOnClickListener(this);
        findViewById(R.id.id_btn_share_wx).setOnClickListener(this);
        findViewById(R.id.id_btn_dialog_cancel).setOnClickListener(this);

        setViewLocation();
        setCanceledOnTouchOutside(true);
    }

    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            layoutParams.y = screenHeight;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            onWindowAttributesChanged(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btn_share_pyq) {
            onShareClick(SHARE_TYPE_PYQ);
        } else if (v.getId() == R.id.id_btn_share_wx) {
            onShareClick(SHARE_TYPE_WX);
        }
        // Runs after onShareClick for share clicks and alone for the cancel button.
        cancel();
    }

    public abstract void onShareClick(int type);
}
