/*
 * Player contract: attach an IMDisplay, set a URL, then play; setSource and play can throw
 * MPlayerException.
 */
package com.bridarex.fanseat.player;

public interface IMPlayer {
    void setDisplay(IMDisplay display);

    void setSource(String url) throws MPlayerException;

    void play() throws MPlayerException;

    void pause();

    void onResume();

    void onPause();

    void onDestroy();
}
