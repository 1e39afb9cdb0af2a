/*
 * A bar-chart column that animates its fill height toward a target value, or back down to zero,
 * and then draws its normal text on top of the bar. setData starts a climb from 0 to data;
 * setDataRe starts a fall from a given value. Each draw call advances tempData by one step and
 * posts another invalidate until the animation ends, so the animation runs frame by frame through
 * draw. The bar's height is tempData as a share of MAX, scaled to the view height minus room for
 * the text.
 */
package com.bridarex.fanseat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bridarex.fanseat.utils.DensityUtils;

import java.util.ArrayList;

public class ColumnTextView extends TextView {

    Context mContext;
    Paint mPaint;
    int mColor;
    int MAX =100; //最大值
    int corner = 40;
    /**
     * When 0, draw skips the bar entirely, so setDataRe alone does not animate until setData has
     * set a non-zero value.
     */
    int data = 0 ;//当前需要绘制的长度;
    /**
     * Value shown in the current frame; moves by step each frame until it reaches data or drops
     * below 0.
     */
    int tempData =0;
    int textPadding =20;
    /**
     * True while growing (set by setData), false while shrinking (set by setDataRe).
     */
    boolean isRe;

    private ArrayList<RectF> list = new ArrayList<>();
    private float[] rids = {10f, 10f, 10f, 10f, 0, 0, 0, 0};

    public ColumnTextView(Context context) {
        super(context);
        mContext =context;
        initPaint();
    }
    public ColumnTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext =context;
        initPaint();
    }


    public ColumnTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext =context;
        initPaint();
    }
    /**
     * 初始化数据
     */
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mColor = Color.parseColor("#018ffd");
        mPaint.setColor(mColor);
    }

    @Override
    public void draw(Canvas canvas) {
        if(data==0){
            super.draw(canvas);
        }else{
            // The step grows with the target, e.g. data=250 gives 250/100+5=7, so tempData goes
            // 0,7,14,…,238; at 245 it is not below 243, so it snaps to 250. When shrinking, the
            // step still comes from data, not from the start value.
            int step = data / 100 + 5;
            if(isRe){
                if(tempData<data-step){
                    tempData=tempData+step;
                }else {
                    tempData = data;
                }
            }else {
                tempData= tempData-step;
                // Once the value passes zero, the bar is dropped and the frame draws only the
                // normal content, with no further invalidate, which ends the fall.
                if(tempData<0){
                    tempData=0;
                    super.draw(canvas);
                    return;
                }
            }
            String text =tempData+"";
            // Text size tracks digit count, e.g. "250" gives width/2 and "1000" gives width/3, so
            // textH reflects the height of the number's glyphs.
            if(text.length()<4){
                mPaint.setTextSize(getWidth()/2);
            }else {
                mPaint.setTextSize(getWidth()/(text.length()-1));
            }
            float textH = mPaint.ascent() + mPaint.descent();
            float MaxH = getHeight()-textH-DensityUtils.pxTodip(mContext,textPadding)*2;

            // For example, MaxH=300, MAX=100 and tempData=50 give a 150-pixel bar anchored at the
            // bottom edge.
            float realH = (MaxH / MAX) *tempData;
            RectF columnRect = new RectF(0, getHeight() - realH, getWidth(), getHeight());
            // A square strip one corner radius high is painted over the bottom of the rounded
            // rect, so only the top corners look rounded.
            RectF baseRect = new RectF(0, getHeight()-DensityUtils.pxTodip(mContext,corner), getWidth(), (getHeight()));
            list.add(columnRect);
            list.add(baseRect);
            canvas.drawRoundRect(columnRect, DensityUtils.pxTodip(mContext,corner),DensityUtils.pxTodip(mContext,corner), mPaint);
            canvas.drawRect(baseRect, mPaint);
            // Scheduling the next frame here is what keeps the climb or fall going, and it stops
            // once the target is reached.
            if(tempData!=data) {
                postInvalidate();
            }
            // The superclass draws after the bar so the TextView's own text appears on top of it.
            super.draw(canvas);
        }
    }

    /**
     * 添加数据
     */
    public void setData(int data,int MAX) {
        this.list.clear();
        isRe =true;
        this.data =data;
        // Restarting from 0 makes every setData call replay the full climb.
        tempData =0;
        this.MAX=MAX;
        postInvalidate();
    }
    public void setDataRe(int data) {
        this.list.clear();
        isRe =false;
        // The fall starts at this value and uses the step derived from the last data passed to
        // setData.
        this.tempData
                =data;
        postInvalidate();
    }
    public int getData(){
        return data;
    }
    public int getTempData(){
        return tempData;
    }
    public boolean getRe(){
        return isRe;
    }
}
