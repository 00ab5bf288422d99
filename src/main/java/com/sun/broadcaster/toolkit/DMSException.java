package com.sun.broadcaster.toolkit;

import java.io.Serializable;

/**
 * The exception class <CODE>DMSException</CODE> carries an exception code and an exception string.
 */

public class DMSException extends Exception implements java.io.Serializable
{
    /**
     * Construct a new exception with exception code <CODE>exceptionCode</CODE>.
     * @param e the exception code
     * @param s the exception string
     */
    public DMSException(int e, String s)
    {
        // The code and string are kept only in these public fields and are not passed to
        // Exception, so getMessage returns null.
        exceptionCode = e;
        exceptionString = s;
    }

    /**
     * Exception code.
     */	
	public int exceptionCode;
    /**
     * Exception string.
     */	
	public String exceptionString;
}
