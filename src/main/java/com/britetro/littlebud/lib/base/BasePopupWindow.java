/*
 * Base PopupWindow holding one data object. Construction inflates the subclass layout, lets
 * initView bind it, scales it with AutoUtils and sets up a focusable, outside-touchable window.
 * The host activity's window alpha serves as the dim. It is set to 0.7 during construction, and by
 * show when dim is true. It goes back to 1.0 on every dismissal, after which the
 * onExtraDismissListener hook runs.
 */
package com.britetro.littlebud.lib.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.britetro.littlebud.lib.R;
import com.fentavel.autolayout.utils.AutoUtils;
import com.fentavel.lib.listener.OnCommonListener;

public abstract class BasePopupWindow<T> extends PopupWindow {
    protected Activity mActivity = null;

    protected T mData;
    protected int mWidth;
    protected int mHeight;
    protected OnCommonListener callback;

    /**
     * 构造一个<code>PopUpWindow</code>。
     */
    public BasePopupWindow(Activity activity, T o) {
        // A width and height of 0 mean wrap content.
        this(activity, o, 0);
    }

    public BasePopupWindow(Activity activity, T o, final int w) {
        this(activity, o, w, 0);
    }

    public BasePopupWindow(Activity activity, T o, final int w, final int h) {
        super(activity);
        mData = o;
        mWidth = w;
        mHeight = h;
        // The fields are set before init because init reads mWidth and mHeight, and initView may
        // read mData.
        init(activity);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View root);

    @Override
    public int getAnimationStyle() {
        return R.style.top_to_bottom_popwindow;
    }

    private void init(final Activity activity) {
        mActivity = activity;
        View root = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        initView(root);
        AutoUtils.auto(root);
        this.setContentView(root);
        // Any size of 0 or below becomes WRAP_CONTENT; for example, new BasePopupWindow(a, d, 300)
        // is 300 wide and wrap-content tall.
        this.setWidth(mWidth <= 0 ? WindowManager.LayoutParams.WRAP_CONTENT : mWidth);
        this.setHeight(mHeight <= 0 ? WindowManager.LayoutParams.WRAP_CONTENT : mHeight);
        // Dims the activity behind the popup even before show is called.
        this.setAlpha(0.7f);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setAnimationStyle(getAnimationStyle());
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismissal, whatever dim value show used.
                BasePopupWindow.this.setAlpha(1.0f);
                onExtraDismissListener();
            }
        });
    }

    public void onExtraDismissListener() {

    }

    /**
     * Changes the alpha of the whole activity window, not of the popup, and does nothing when no
     * activity is held.
     */
    private void setAlpha(float alpha) {
        if (mActivity != null) {
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = alpha;
            mActivity.getWindow().setAttributes(lp);
        }
    }

    public void show(View parent, int xoff, int yoff, boolean dim) {
        if (dim) {
            setAlpha(0.7f);
        } else {
            setAlpha(1.0f);
        }
        // Anchors the popup below parent, shifted by xoff and yoff pixels.
        showAsDropDown(parent, xoff, yoff);
    }

    protected void showToast(String toast) {
        if(!TextUtils.isEmpty(toast)) {
            Toast.makeText(mActivity, toast, Toast.LENGTH_SHORT).show();
        }
    }

    public <T> void setCallback(OnCommonListener<T> callback) {
        this.callback = callback;
    }
}
