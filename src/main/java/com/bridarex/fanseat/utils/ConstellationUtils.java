/*
 * Writes the zodiac sign for a "year-month-day" birthday into the given TextView, using a cutoff
 * day for each month.
 */
package com.bridarex.fanseat.utils;

import android.widget.TextView;

public class ConstellationUtils {
    // 初始化星座结构
    public static String[][] constellations = {{"摩羯座","水瓶座"},{"水瓶座","双鱼座"},
            {"双鱼座","白羊座"},{"白羊座","金牛座"},{"金牛座","双子座"},{"双子座","巨蟹座"},
            {"巨蟹座","狮子座"},{"狮子座","处女座"},{"处女座","天秤座"},{"天秤座","天蝎座"},
            {"天蝎座","射手座"},{"射手座","摩羯座"}};
    //初始化每个月的分割日期
    public static int[] date = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    //获取星座
    public static void getConstellations(String birthday, TextView become_constellation){
        String[] data = birthday.split("-");
        // The month picks both the cutoff and the sign pair: "2000-03-21" gives date[2]=21, and
        // day 21 >= 21 selects signs[1], 白羊座; a month outside 1-12 throws.
        int day = date[Integer.parseInt(data[1])-1];
        String[] signs = constellations[Integer.parseInt(data[1])-1];
        if (Integer.parseInt(data[2])>=day) {
            become_constellation.setText(signs[1]);
        } else {
            become_constellation.setText(signs[0]);
        }
    }
}
