/*
 * Scales design px by the ratio of screen width to the design width from AutoLayoutConfig.
 * getPercentWidthSize does the arithmetic, and auto applies it to one view's size, margins,
 * padding and text size.
 */
package com.fentavel.autolayout.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavel.autolayout.config.AutoLayoutConfig;

/**
 * 按设计稿宽度换算尺寸：设计稿上的px值乘以 屏幕宽度/设计稿宽度
 */
public class AutoUtils {

    public static int getPercentWidthSize(int designSize) {
        AutoLayoutConfig config = AutoLayoutConfig.getInstance();
        // Multiplies in float before dividing, then rounds. On a 1920-wide screen, 200 becomes
        // 287.85, which rounds to 288. Heights use the same width ratio.
        return Math.round((float) designSize * config.getScreenWidth() / config.getDesignWidth());
    }

    /**
     * 把view的宽高、外边距、内边距与字号视为设计稿px值并换算，每个view只应调用一次
     */
    public static void auto(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // Only positive sizes are scaled; match_parent (-1), wrap_content (-2) and 0 keep
            // their meaning.
            if (lp.width > 0) {
                lp.width = getPercentWidthSize(lp.width);
            }
            if (lp.height > 0) {
                lp.height = getPercentWidthSize(lp.height);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                // Margins are scaled unconditionally, including zero and negative ones.
                mlp.setMargins(getPercentWidthSize(mlp.leftMargin), getPercentWidthSize(mlp.topMargin),
                        getPercentWidthSize(mlp.rightMargin), getPercentWidthSize(mlp.bottomMargin));
            }
            // Reassigning the params makes the view pick up the new sizes.
            view.setLayoutParams(lp);
        }
        // Every call scales the current values again, so a second call on the same view enlarges
        // them twice.
        view.setPadding(getPercentWidthSize(view.getPaddingLeft()), getPercentWidthSize(view.getPaddingTop()),
                getPercentWidthSize(view.getPaddingRight()), getPercentWidthSize(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize is already in px. It is truncated to int, scaled, and set back in px
            // units so no further density scaling is applied.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPercentWidthSize((int) textView.getTextSize()));
        }
    }
}
