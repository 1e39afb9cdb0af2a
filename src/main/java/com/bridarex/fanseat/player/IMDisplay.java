/*
 * Adds to the IMPlayListener callbacks the surface holder and the view that a player draws onto.
 */
package com.bridarex.fanseat.player;

import android.view.SurfaceHolder;
import android.view.View;

/**
 * 显示接口：提供SurfaceHolder和显示View，并接收播放回调
 *
 */
public interface IMDisplay extends IMPlayListener {

    SurfaceHolder getHolder();

    View getDisplayView();
}
