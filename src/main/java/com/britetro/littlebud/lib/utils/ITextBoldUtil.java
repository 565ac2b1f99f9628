/*
 * Turns fake bold on or off in a TextView's paint; other views and null are ignored because the
 * instanceof check fails.
 */
package com.britetro.littlebud.lib.utils;

import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

public class ITextBoldUtil {
    public static void bold(View view) {
        TextPaint tp = null;
        if (view instanceof TextView) {
            tp = ((TextView) view).getPaint();
        }
        if (null != tp) {
            // Fake bold thickens the drawn strokes without switching to a bold font. The paint is
            // changed in place, so it affects everything this view draws from then on.
            tp.setFakeBoldText(true);
        }
    }

    public static void unBold(View view) {
        TextPaint tp = null;
        if (view instanceof TextView) {
            tp = ((TextView) view).getPaint();
        }
        if (null != tp) {
            tp.setFakeBoldText(false);
        }
    }
}
