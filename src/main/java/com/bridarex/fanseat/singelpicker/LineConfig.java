package com.bridarex.fanseat.singelpicker;

import android.graphics.Color;

/**
 * The two lines around the selected row of a picker: colour, alpha (0-255), and ratio, the part of
 * the width left free at each end of a line.
 */
public class LineConfig {
    private int color = Color.parseColor("#dddddd");
    private int alpha = 255;
    private float ratio;

    public void setColor(int color) {
        this.color = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    int getColor() {
        return color;
    }

    int getAlpha() {
        return alpha;
    }

    float getRatio() {
        return ratio;
    }
}
