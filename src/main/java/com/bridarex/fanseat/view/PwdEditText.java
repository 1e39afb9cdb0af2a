package com.bridarex.fanseat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Input for a six-digit code. Each digit gets a box, and typed digits show as dots. Typing the
 * last digit hands the whole code to the OnInputFinishListener.
 */
public class PwdEditText extends AppCompatEditText {

    private static final int CODE_LENGTH = 6;
    private Paint mBoxPaint;
    private Paint mDotPaint;
    private OnInputFinishListener mOnInputFinishListener;

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(2);
        mBoxPaint.setColor(Color.parseColor("#cccccc"));
        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setColor(Color.parseColor("#333333"));
    }

    public void setOnInputFinishListener(OnInputFinishListener listener) {
        mOnInputFinishListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also runs while the super constructor sets up the text, before the listener exists.
        if (text.length() == CODE_LENGTH && mOnInputFinishListener != null) {
            mOnInputFinishListener.onInputFinish(text.toString());
        }
    }

    /**
     * Draws the boxes and dots in place of the text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = (float) getWidth() / CODE_LENGTH;
        float half = mBoxPaint.getStrokeWidth() / 2;
        int typed = getText() == null ? 0 : getText().length();
        for (int i = 0; i < CODE_LENGTH; i++) {
            float left = i * cellWidth;
            canvas.drawRect(left + half, half, left + cellWidth - half, getHeight() - half, mBoxPaint);
            if (i < typed) {
                canvas.drawCircle(left + cellWidth / 2, getHeight() / 2f, Math.min(cellWidth, getHeight()) / 8, mDotPaint);
            }
        }
    }

    public interface OnInputFinishListener {
        void onInputFinish(String password);
    }
}
