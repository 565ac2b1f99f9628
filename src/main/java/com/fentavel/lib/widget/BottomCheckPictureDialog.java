/*
 * Dialog with camera, album and cancel buttons. onCreate wires all three buttons to onClick and
 * sizes the window full width with content height, offset by the screen height. A click on camera
 * or album runs onPhoto or onTakeAlbum, and every click, including cancel, then cancels the
 * dialog.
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

public abstract class BottomCheckPictureDialog extends AlertDialog implements View.OnClickListener {

    private Activity activity;

    public BottomCheckPictureDialog(Activity context) {
        super(context, R.style.ActionSheetDialogStyle);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_check_pic_v2);
        findViewById(R.id.id_btn_open_camera).setOnClickListener(this);
        findViewById(R.id.id_btn_open_album).setOnClickListener(this);
        findViewById(R.id.id_btn_dialog_cancel).setOnClickListener(this);

        setViewLocation();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Reads the display height through the activity and applies it as the window's y offset;
     * skipped when there is no window.
     */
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
        if (v.getId() == R.id.id_btn_open_camera) {
            onPhoto();
        } else if (v.getId() == R.id.id_btn_open_album) {
            onTakeAlbum();
        }
        // Runs after the subclass callback, so onPhoto and onTakeAlbum execute while the dialog is
        // still showing.
        cancel();
    }

    protected abstract void onPhoto();

    protected abstract void onTakeAlbum();
}
