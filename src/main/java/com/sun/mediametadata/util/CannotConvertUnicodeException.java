/*
 * Defines an exception for failed Unicode conversions, whose message names the failing location
 * and, optionally, a cause.
 */
package com.sun.mediametadata.util;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * Thrown when a Unicode conversion cannot be performed.
 *
 */

public class CannotConvertUnicodeException extends AMSException {
    public CannotConvertUnicodeException(String where) {
	super("CannotConvertUnicodeException in: "+where);
    }
    /**
     * The cause is added to the message through string concatenation, so a null cause appears as
     * "null".
     */
    public CannotConvertUnicodeException(String where,Object e) {
	super("CannotConvertUnicodeException in: "+where+
            "because of: "+e);
    }
}
