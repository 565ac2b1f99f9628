/*
 * Image view that scales itself to 0.9 on press and back to 1 on release or cancel while it is
 * clickable, without consuming the touch. It registers itself as its own touch listener, so a
 * caller that sets another OnTouchListener replaces this behaviour. autoScale plays a half-second
 * pulse from 1 to 0.9 and back on both axes.
 */
package com.fentavel.lib.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shrinks to 90% while pressed and restores on release or cancel, like ScaleAbleButton.
 */
public class ScaleAbleImageView extends AppCompatImageView implements View.OnTouchListener {

    private static final float SCALE = 0.9f;

    public ScaleAbleImageView(Context context) {
        this(context, null, 0);
    }

    public ScaleAbleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleAbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Non-clickable views do not shrink, though the touch still passes on.
        if (isClickable()) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                setScaleX(SCALE);
                setScaleY(SCALE);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                setScaleX(1f);
                setScaleY(1f);
            }
        }
        // Returning false lets the normal touch handling, such as clicks, still run.
        return false;
    }

    /**
     * 轻点一下的缩放动画，用于提示点击；按下时不执行
     */
    public void autoScale() {
        // Exact check for scale 1: while the view is pressed its scale is 0.9, so no pulse is
        // started on top of the press.
        if (getScaleX() == 1.0f) {
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.90f, 1f);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.90f, 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.play(oa1).with(oa2);
            animatorSet.start();
        }
    }
}
