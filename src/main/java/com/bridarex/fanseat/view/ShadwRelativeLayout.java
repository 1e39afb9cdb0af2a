/*
 * A RelativeLayout that, after its normal drawing, sets its paint to white with a grey shadow
 * layer of radius 10 and no offset. The paint is only configured here. ViewGroups skip onDraw
 * unless they have a background or setWillNotDraw(false) is called.
 */
package com.bridarex.fanseat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ShadwRelativeLayout extends RelativeLayout {

    private Paint mPaint = new Paint();

    public ShadwRelativeLayout(Context context) {
        super(context);
    }

    public ShadwRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadwRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

         mPaint.setColor(Color.WHITE);
         mPaint.setShadowLayer(10, 0, 0,
               Color.parseColor("#dbdbdb"));

    }
}
