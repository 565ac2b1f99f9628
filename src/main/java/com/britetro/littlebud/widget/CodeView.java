/*
 * Turns key events into a 4-digit code held in mCode and draws it as underlined cells. A touch
 * focuses the view and opens the soft keyboard. onCreateInputConnection asks for a numeric
 * keyboard and hands back a BaseInputConnection that is not a full editor, so typed digits arrive
 * at onKeyDown as key events. onKeyDown edits mCode, redraws, and calls the listener when the last
 * digit goes in. setText fills mCode directly and does not call the listener.
 */
package com.britetro.littlebud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.britetro.littlebud.lib.utils.JColors;

/**
 * 短信验证码输入框：显示已输入的数字，输满 4 位后交给 InputListener
 */
public class CodeView extends View {

    /**
     * Sets both the most digits mCode may hold and the number of cells onDraw splits the width
     * into.
     */
    private static final int CODE_LENGTH = 4;

    public interface InputListener {
        void onInputComplete(String code);
    }

    /**
     * Holds only the characters '0' to '9', from zero up to CODE_LENGTH of them; setText and
     * onKeyDown both keep this rule.
     */
    private final StringBuilder mCode = new StringBuilder();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputListener mInputListener;

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are scaled by screen density, so at density 3 the text is 84 px and the underline
        // 6 px thick.
        float density = getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(28 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setStrokeWidth(2 * density);
        // Without focusability, requestFocus in onTouchEvent would fail and key events would not
        // reach onKeyDown.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setInputListener(InputListener listener) {
        this.mInputListener = listener;
    }

    /**
     * 直接设置内容（只保留数字，最多 4 位），不会触发 InputListener
     */
    public void setText(String text) {
        mCode.setLength(0);
        if (text != null) {
            // Skips non-digits and stops once four digits are kept, so "a1b2345" becomes "1234".
            for (int i = 0; i < text.length() && mCode.length() < CODE_LENGTH; i++) {
                char c = text.charAt(i);
                if (c >= '0' && c <= '9') {
                    mCode.append(c);
                }
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on the finger lifting, but every action is consumed below; if ACTION_DOWN were
        // not consumed, the matching ACTION_UP would never be delivered.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Tells the input method framework to treat this view as a text editor, so showSoftInput
        // can attach a keyboard to it.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // 非完整编辑器：输入法提交的字符以按键事件送到 onKeyDown
        return new BaseInputConnection(this, false) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // A single backspace sent as deleteSurroundingText(1, 0) is turned into a DEL
                // press and release, so onKeyDown removes the last digit. Other lengths are not
                // turned into key events here.
                if (beforeLength == 1 && afterLength == 0) {
                    return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                            && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The digit key codes are consecutive, so KEYCODE_7 maps to '0' + 7, which is '7'.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Once four digits are held, further digits are still consumed but ignored.
            if (mCode.length() < CODE_LENGTH) {
                mCode.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
                invalidate();
                // The listener fires only when a key makes the length reach four. Deleting a digit
                // and typing it again fires it once more.
                if (mCode.length() == CODE_LENGTH && mInputListener != null) {
                    mInputListener.onInputComplete(mCode.toString());
                }
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // A delete on an empty code is consumed and does nothing.
            if (mCode.length() > 0) {
                mCode.deleteCharAt(mCode.length() - 1);
                invalidate();
            }
            return true;
        }
        // Keys that are neither digits nor delete, such as back, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Splits the width inside the padding into four equal cells, with a gap of one eighth of a
        // cell on each side of an underline. For a width of 400, each cell is 100 and its line
        // runs from 12.5 to 87.5.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cellWidth = (float) width / CODE_LENGTH;
        float gap = cellWidth / 8;
        // Raised by the stroke width so the underline stays inside the bottom padding edge.
        float lineY = getPaddingTop() + height - mLinePaint.getStrokeWidth();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // The ascent is negative and the descent positive, so subtracting half their sum places
        // the glyphs' vertical middle at the centre of the content height.
        float textY = getPaddingTop() + height / 2f - (fm.ascent + fm.descent) / 2;
        mTextPaint.setColor(JColors.black);
        for (int i = 0; i < CODE_LENGTH; i++) {
            float left = getPaddingLeft() + i * cellWidth;
            // 已输入的位和当前位用主题色下划线
            mLinePaint.setColor(i <= mCode.length() ? JColors.colorPrimary : JColors.gray);
            canvas.drawLine(left + gap, lineY, left + cellWidth - gap, lineY, mLinePaint);
            if (i < mCode.length()) {
                canvas.drawText(String.valueOf(mCode.charAt(i)), left + cellWidth / 2, textY, mTextPaint);
            }
        }
    }
}
