package com.sun.broadcaster.toolkit;

/**
 * This is the DMS playback exception.
**/
public class PlaybackException extends DMSException {
    /**
     * Create an exception.
     * @param excCode exception code.
     * @param excDesc exception description.
     */
    public PlaybackException(int excCode, String excDesc) {
        // The code and description are passed unchanged to DMSException.
        super(excCode, excDesc);
    }
}
