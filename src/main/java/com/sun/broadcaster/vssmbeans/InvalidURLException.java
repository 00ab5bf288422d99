/*
 * A VSSMException for URL violations; both constructors pass the codes 0 and 0, with or without a
 * message.
 */
package com.sun.broadcaster.vssmbeans;

/**
 * URL violation exception
 */
public class InvalidURLException
    extends VSSMException {

    public InvalidURLException() {
        super(null, (short)0, (short)0);
    }

    public InvalidURLException(String message) {
        super(message, (short)0, (short)0);
    }
}
