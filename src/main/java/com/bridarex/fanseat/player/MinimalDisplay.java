/*
 * Adapts a SurfaceView to IMDisplay: the player draws into the holder this returns, and its start,
 * resume, pause and complete callbacks switch keep-screen-on on that same view, so the screen is
 * held awake only while playback runs.
 */
package com.bridarex.fanseat.player;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * Shows the video on a SurfaceView and keeps the screen on while it plays.
 */
public class MinimalDisplay implements IMDisplay {

    private SurfaceView surfaceView;

    public MinimalDisplay(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public SurfaceHolder getHolder() {
        return surfaceView.getHolder();
    }

    @Override
    public View getDisplayView() {
        return surfaceView;
    }

    @Override
    public void onStart(IMPlayer player) {
        // Start and resume hold the screen awake; pause and complete release it so the device may
        // sleep again.
        surfaceView.setKeepScreenOn(true);
    }

    @Override
    public void onComplete(IMPlayer player) {
        surfaceView.setKeepScreenOn(false);
    }

    @Override
    public void onResume(IMPlayer player) {
        surfaceView.setKeepScreenOn(true);
    }

    @Override
    public void onPause(IMPlayer player) {
        surfaceView.setKeepScreenOn(false);
    }
}
