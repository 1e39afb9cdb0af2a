/*
 * Four callbacks, each handed the IMPlayer that raised it.
 */
package com.bridarex.fanseat.player;

/**
 * IMPlayListeners 用于给控制层获取底层播放器的相关的操作处理
 */
public interface IMPlayListener {
    void onStart(IMPlayer player);

    void onComplete(IMPlayer player);

    void onResume(IMPlayer player);

    void onPause(IMPlayer player);
}
