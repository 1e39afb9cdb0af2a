package com.bridarex.fanseat.player;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Plays one video source at a time through android.media.MediaPlayer, drawing on the display it
 * is given. The display may be given before its surface exists or be swapped for another; the
 * player follows the surface as it is created and destroyed. play() prepares the source when
 * needed and starts once it is ready; after completion it starts again from the beginning, which
 * is how callers loop. Events go to the display and to the play listener.
 */
public class MPlayer implements IMPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, SurfaceHolder.Callback {

    private MediaPlayer player;
    private String source;
    private IMDisplay display;
    private IMPlayListener playListener;
    private boolean isPrepared;
    private boolean isPreparing;
    /*play() came before the source was ready*/
    private boolean playWhenReady;
    /*paused by onPause, continued by onResume*/
    private boolean isPausedByLifecycle;

    public void setPlayListener(IMPlayListener playListener) {
        this.playListener = playListener;
    }

    @Override
    public void setDisplay(IMDisplay display) {
        if (this.display != null) {
            this.display.getHolder().removeCallback(this);
        }
        this.display = display;
        display.getHolder().addCallback(this);
        if (player != null) {
            player.setDisplay(isSurfaceReady() ? display.getHolder() : null);
        }
    }

    @Override
    public void setSource(String url) throws MPlayerException {
        release();
        source = url;
        createPlayer();
    }

    @Override
    public void play() throws MPlayerException {
        if (source == null) {
            throw new MPlayerException("no source set", null);
        }
        if (player == null) {
            createPlayer();
        }
        if (isPrepared) {
            start();
        } else {
            playWhenReady = true;
            if (!isPreparing) {
                isPreparing = true;
                try {
                    player.prepareAsync();
                } catch (IllegalStateException e) {
                    release();
                    throw new MPlayerException("cannot prepare " + source, e);
                }
            }
        }
    }

    @Override
    public void pause() {
        playWhenReady = false;
        if (isPlaying()) {
            player.pause();
            if (display != null) {
                display.onPause(this);
            }
            if (playListener != null) {
                playListener.onPause(this);
            }
        }
    }

    public boolean isPlaying() {
        return player != null && isPrepared && player.isPlaying();
    }

    @Override
    public void onResume() {
        if (!isPausedByLifecycle) {
            return;
        }
        isPausedByLifecycle = false;
        if (isPrepared) {
            player.start();
            if (display != null) {
                display.onResume(this);
            }
            if (playListener != null) {
                playListener.onResume(this);
            }
        } else {
            playWhenReady = true;
        }
    }

    @Override
    public void onPause() {
        if (isPlaying() || playWhenReady) {
            isPausedByLifecycle = true;
            pause();
        }
    }

    /**
     * Stops the current video and frees its MediaPlayer. The source is kept, so a later play()
     * starts it again from the beginning.
     */
    public void onStop() {
        release();
    }

    @Override
    public void onDestroy() {
        release();
        if (display != null) {
            display.getHolder().removeCallback(this);
            display = null;
        }
        playListener = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPreparing = false;
        isPrepared = true;
        if (playWhenReady) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (display != null) {
            display.onComplete(this);
        }
        if (playListener != null) {
            playListener.onComplete(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Handled here, so MediaPlayer does not report a completion and the loop does not restart
        // a broken source. A later play() opens the source again.
        release();
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(null);
        }
    }

    private void createPlayer() throws MPlayerException {
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(source);
        } catch (Exception e) {
            release();
            throw new MPlayerException("cannot open " + source, e);
        }
        if (isSurfaceReady()) {
            player.setDisplay(display.getHolder());
        }
    }

    private void start() {
        playWhenReady = false;
        isPausedByLifecycle = false;
        player.start();
        if (display != null) {
            display.onStart(this);
        }
        if (playListener != null) {
            playListener.onStart(this);
        }
    }

    private boolean isSurfaceReady() {
        if (display == null) {
            return false;
        }
        Surface surface = display.getHolder().getSurface();
        return surface != null && surface.isValid();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        isPrepared = false;
        isPreparing = false;
        playWhenReady = false;
        isPausedByLifecycle = false;
    }
}
