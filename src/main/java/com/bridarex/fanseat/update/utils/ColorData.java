package com.bridarex.fanseat.update.utils;

import android.graphics.Color;

/**
 * 颜色常量
 */
public class ColorData {

    // 红色主题
    public static int RED_THEME = Color.parseColor("#eb2127");
}
