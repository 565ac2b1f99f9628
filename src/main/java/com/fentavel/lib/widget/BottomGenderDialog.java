/*
 * Single-wheel dialog for choosing between two gender items. showDateWheel fills the wheel,
 * preselects the preset gender, seeds mNewGender with the shown item's value and attaches a
 * listener that updates mNewGender on each scroll. On confirm, onClick calls onConfirm only when
 * the chosen value is non-empty and differs from the preset; otherwise it calls onCancel.
 */
package com.fentavel.lib.widget;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.britetro.littlebud.lib.R;
import com.britetro.littlebud.lib.utils.JLogUtil;
import com.fentavel.lib.bean.GenderItem;

import jsc.kit.wheel.base.WheelItemView;

public abstract class BottomGenderDialog extends AlertDialog implements View.OnClickListener {

    private Activity activity;
    /**
     * Holds the value the wheel shows, set when the wheel is filled and updated on scroll.
     */
    private String mNewGender = "";
    /**
     * Preset passed by the caller; only the exact string "male" selects index 1.
     */
    private String mLastGender;

    public BottomGenderDialog(Activity context, String gender) {
        super(context, R.style.ActionSheetDialogStyle);
        activity = context;
        mLastGender = gender;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_gender);
        try {
            findViewById(R.id.id_btn_dialog_cancel).setOnClickListener(this);
            findViewById(R.id.id_btn_dialog_confirm).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        wheelGender = findViewById(R.id.id_wheel_gender);

        setViewLocation();
        setCanceledOnTouchOutside(true);
        try {
            // Item creation and selection failures are caught, leaving the dialog open with an
            // empty wheel.
            showDateWheel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private WheelItemView wheelGender;
    private GenderItem[] genderItems;

    private void showDateWheel() {

        // Index 0 is the female item and index 1 the male item; the selection logic below depends
        // on this order.
        genderItems = new GenderItem[2];
        genderItems[0] = new GenderItem(0, "female");
        genderItems[1] = new GenderItem(1, "male");
        wheelGender.setItems(genderItems);
        if ("male".equals(mLastGender)) {
            wheelGender.setSelectedIndex(1, false);
        }
        // Seeds the value from the same index the wheel shows, so an immediate confirm compares
        // the preset with itself and goes to onCancel.
        mNewGender = genderItems["male".equals(mLastGender) ? 1 : 0].getValue();

        wheelGender.getWheelMaskView().setLineColor(0xffe2e2e2);

        initOnScrollListener();
    }

    private void initOnScrollListener() {
        wheelGender.setOnSelectedListener((parent, selectedIndex) -> {
            JLogUtil.d("year[" + genderItems[selectedIndex].getValue() + "] --> selectedIndex = " + selectedIndex);
            mNewGender = genderItems[selectedIndex].getValue();
        });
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
        // The dialog is cancelled before either callback runs.
        cancel();
        if (v.getId() == R.id.id_btn_dialog_cancel) {
            onCancel();
        } else if (v.getId() == R.id.id_btn_dialog_confirm) {
            // The same value as the preset routes to onCancel instead of
            // onConfirm.
            if (!TextUtils.isEmpty(mNewGender) && !mNewGender.equals(mLastGender)) {
                onConfirm(mNewGender);
            } else {
                onCancel();
            }
        }
    }

    /**
     * Default does nothing; also called when confirm finds no change.
     */
    protected void onCancel() {

    }

    protected abstract void onConfirm(String gender);
}
