/*
 * Paints a filled circle as large as the view's shorter side allows and centres mText on it;
 * setText swaps the text and asks for a redraw.
 */
package com.bridarex.fanseat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round red badge with a short white text in its middle, such as an unread count.
 */
public class CircleView extends View {

    private Paint mCirclePaint;
    private Paint mTextPaint;
    private String mText = "";

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(Color.parseColor("#ff3b30"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-side, so the circle fits a view that is not square: a 40 x 30 view gets
        // radius 15.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        mTextPaint.setTextSize(radius * 1.2f);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so this moves the baseline down by half the glyph height: ascent -10
        // and descent 3 put it at cy + 3.5, which centres the text vertically.
        canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
