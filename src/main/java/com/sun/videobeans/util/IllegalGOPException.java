package com.sun.videobeans.util;

/**
 * Checked exception that must be thrown if GOPParser receives an
 * illegal GOP or unexpected runtime exception occurs
 */
public class IllegalGOPException extends Exception {
    /**
     * Constructs an IllegalGOPException with no detail message.
     */
    public IllegalGOPException () {
        super();
    }

    /**
     * Constructs an IllegalGOPException with the specified detail
     * message. A detail message is a String that describes this
     * particular exception.
     *
     * @param explanation the detail message.
     */
    public IllegalGOPException (String explanation) {
        super(explanation);
    }
}
