/*
 * Converts children's px layout sizes while the layout is inflated. For each child,
 * generateLayoutParams first lets ConstraintLayout parse the attributes as usual. It then reads
 * the size and margin attributes again and replaces any value written in px with
 * AutoUtils.getPercentWidthSize. autoPx decides for each attribute whether it is a px dimension,
 * and otherwise returns the value already parsed.
 */
package com.fentavel.autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.fentavel.autolayout.utils.AutoUtils;

/**
 * ConstraintLayout whose children may give layout sizes in design px: a layout_width, layout_height
 * or layout_margin* written in px is converted with AutoUtils; dp and other units stay as they are.
 */
public class AutoConstraintLayout extends ConstraintLayout {
    // Sorted by attribute id, as obtainStyledAttributes requires.
    private static final int[] LAYOUT_ATTRS = {
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom
    };

    public AutoConstraintLayout(Context context) {
        super(context);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // The base parse already applied px values at their raw size; the lines below overwrite
        // only those values.
        LayoutParams lp = super.generateLayoutParams(attrs);
        // Indices 0 to 6 below follow the order of LAYOUT_ATTRS. The array is recycled in finally
        // even if a conversion throws.
        TypedArray a = getContext().obtainStyledAttributes(attrs, LAYOUT_ATTRS);
        try {
            // match_parent and wrap_content are not dimension values, so autoPx returns the parsed
            // width or height unchanged.
            lp.width = autoPx(a, 0, lp.width);
            lp.height = autoPx(a, 1, lp.height);
            // -1 means layout_margin is missing or not in px. A px layout_margin is applied to all
            // four sides first, and any side-specific px value read afterwards replaces it on that
            // side.
            int margin = autoPx(a, 2, -1);
            if (margin >= 0) {
                lp.setMargins(margin, margin, margin, margin);
            }
            lp.leftMargin = autoPx(a, 3, lp.leftMargin);
            lp.topMargin = autoPx(a, 4, lp.topMargin);
            lp.rightMargin = autoPx(a, 5, lp.rightMargin);
            lp.bottomMargin = autoPx(a, 6, lp.bottomMargin);
        } finally {
            a.recycle();
        }
        return lp;
    }

    /**
     * Returns defValue unless the attribute is a dimension in px. For example, "100px" on a
     * 1080-wide screen becomes round(100 * 1080 / 1334), which is 81, while "16dp" returns
     * defValue. Fractional px are truncated by the int cast before scaling.
     */
    private static int autoPx(TypedArray a, int index, int defValue) {
        TypedValue value = a.peekValue(index);
        if (value == null || value.type != TypedValue.TYPE_DIMENSION
                || ((value.data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK) != TypedValue.COMPLEX_UNIT_PX) {
            return defValue;
        }
        return AutoUtils.getPercentWidthSize((int) TypedValue.complexToFloat(value.data));
    }
}
