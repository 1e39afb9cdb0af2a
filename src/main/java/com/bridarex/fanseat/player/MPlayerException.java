package com.bridarex.fanseat.player;

/**
 * Thrown when a source cannot be set or played.
 */
public class MPlayerException extends Exception {

    public MPlayerException(String message, Throwable cause) {
        super(message, cause);
    }
}
