package com.sun.broadcaster.vssmbeans;

/**
 * Accessing a file caused some exception
 */
public class FileAccessException extends VSSMException {

    /** 
     * Creates FileAccessException
     */
    public FileAccessException() {
	super(null, (short) 0, (short) 0);
    };
 
    /** 
     * Creates FileAccessException
     */
    public FileAccessException(String message) {
	super(message, (short) 0, (short) 0);
    };
 
}
