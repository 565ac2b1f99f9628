/*
 * Constraint layout that is its own touch listener: a press shrinks it to SCALE (0.95) and a
 * release or cancel restores full size. autoScale plays a separate pulse to 0.9.
 */
package com.fentavel.lib.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fentavel.autolayout.AutoConstraintLayout;

public class ScaleAbleConstraintLayout extends AutoConstraintLayout implements View.OnTouchListener {

    private static final float SCALE = 0.95f;

    public ScaleAbleConstraintLayout(Context context) {
        this(context, null, 0);
    }

    public ScaleAbleConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleAbleConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isClickable() || !isFocusable()) {
            // When the layout is not both clickable and focusable, the event goes to onTouchEvent
            // and no scaling happens.
            return super.onTouchEvent(event);
        } else {
            if (isClickable() && isFocusable()) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setScaleX(SCALE);
                    setScaleY(SCALE);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    setScaleX(1f);
                    setScaleY(1f);
                }
            }
            // Returning false keeps the layout's normal touch and click handling running after the
            // scale change.
            return false;
        }
    }

    /**
     * Starts only at full scale; the pulse dips to 0.9, deeper than the 0.95 press, over 500 ms.
     */
    public void autoScale() {
        if (getScaleX() == 1.0f) {
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.90f, 1f);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.90f, 1f);
            AnimatorSet mAnimatorSet = new AnimatorSet();
            mAnimatorSet.setDuration(500);
            mAnimatorSet.play(oa1).with(oa2);
            mAnimatorSet.start();
        }
    }
}
