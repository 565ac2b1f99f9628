/*
 * Wraps a single PopupWindow that shows an inflated layout as a drop-down under a given view.
 * initPopupWindow must run before showPopupWindow, since the window field stays null until then.
 * dismiss checks for null and for visibility, so it can be called at any time.
 */
package com.britetro.littlebud.lib.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class SimplePopupHelper {
    private Context mContext;
    private PopupWindow mPopupWindow;
    public SimplePopupHelper(Context context) {
        this.mContext = context;
    }

    /**
     * 绑定视图
     * @param width 弹出框的宽度
     * @param layoutId 绑定的布局id
     */
    public void initPopupWindow(int width, int layoutId){
        // Inflating with a null parent drops the layout root's own layout parameters, so the width
        // passed in and the WRAP_CONTENT height decide the size.
        View viewContent = LayoutInflater.from(mContext).inflate(layoutId, null, false);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(viewContent);
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
    }

    /**
     * 弹窗承载的父布局
     * @param hosterView 父布局
     * @param offsetX x轴偏移
     * @param offsetY y轴偏移
     */
    public void showPopupWindow(View hosterView, int offsetX, int offsetY){
        mPopupWindow.showAsDropDown(hosterView, offsetX, offsetY);
    }

    public void dismiss(){
        if (mPopupWindow!=null&&mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

}
