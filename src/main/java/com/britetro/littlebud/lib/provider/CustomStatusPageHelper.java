/*
 * Inflates the empty, loading and error status views from their layouts, fills in the optional
 * icon and tip text, and returns null instead of throwing if inflation fails. updateTips and
 * updateIcon look up the same view ids, so they can change a view made by any of the factories
 * later. They also accept the null a failed factory returns.
 */
package com.britetro.littlebud.lib.provider;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetro.littlebud.lib.R;
import com.britetro.littlebud.lib.ui.BaseApplication;
import com.britetro.littlebud.lib.utilcode.Utils;

public class CustomStatusPageHelper {
    public static View makeEmptyView(int iconRid, String tips) {
        try {
            // With a null parent the view is not attached here, and the XML root's layout params
            // are dropped, so the container the caller adds it to decides its size.
            View v = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.custom_status_page_empty, null, false);
            ImageView iconView = (ImageView) v.findViewById(R.id.id_iv_status_icon);
            // An id of 0 means no icon, so the layout's own image stays; a layout without the icon
            // id is skipped rather than throwing.
            if (iconView != null && iconRid != 0) {
                iconView.setImageResource(iconRid);
            }
            TextView tipsView = (TextView) v.findViewById(R.id.id_tv_status_tips);
            // Null or empty tips keep the layout's default text.
            if (tipsView != null && !TextUtils.isEmpty(tips)) {
                tipsView.setText(tips);
            }
            return v;
        } catch (Exception err) {
            err.printStackTrace();
        }

        return null;
    }

    public static View makeLoadingView(String tips) {
        try {
            // Unlike the empty and error factories, this one takes its context from Utils.getApp()
            // rather than BaseApplication.
            View v = LayoutInflater.from(Utils.getApp()).inflate(R.layout.custom_status_loading, null, false);
            TextView tipsView = (TextView) v.findViewById(R.id.id_tv_status_tips);
            if (tipsView != null && !TextUtils.isEmpty(tips)) {
                tipsView.setText(tips);
            }
            return v;
        } catch (Exception err) {
            err.printStackTrace();
        }

        return null;
    }

    public static View makeErrorView(int iconRid, String tips) {
        try {
            View v = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.custom_status_page_error, null, false);
            ImageView iconView = (ImageView) v.findViewById(R.id.id_iv_status_icon);
            if (iconView != null && iconRid != 0) {
                iconView.setImageResource(iconRid);
            }
            TextView tipsView = (TextView) v.findViewById(R.id.id_tv_status_tips);
            if (tipsView != null && !TextUtils.isEmpty(tips)) {
                tipsView.setText(tips);
            }
            return v;
        } catch (Exception err) {
            err.printStackTrace();
        }

        return null;
    }

    public static void updateTips(View v, String tips) {
        // A null view, as a failed factory returns, is ignored.
        if (v == null) {
            return;
        }

        TextView tipsView = (TextView) v.findViewById(R.id.id_tv_status_tips);
        // Null or empty tips leave the current text in place rather than clearing it.
        if (tipsView != null && !TextUtils.isEmpty(tips)) {
            tipsView.setText(tips);
        }
    }

    public static void updateIcon(View v, int iconRid) {
        if (v == null) {
            return;
        }

        // Same rule as the factories: an id of 0, or a view without the icon id, leaves the image
        // unchanged.
        ImageView iconView = (ImageView) v.findViewById(R.id.id_iv_status_icon);
        if (iconView != null && iconRid != 0) {
            iconView.setImageResource(iconRid);
        }
    }
}
