package com.sun.mediametadata.types;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * Thrown when there is a problem with a type.
 */

public class InvalidTypeException extends AMSException {
    /**
     * The message is the class name plus where, the place that reports the problem.
     */
    public InvalidTypeException(String where) {
	super("InvalidTypeException in: "+where);
    }
    /**
     * The cause is appended through string concatenation, so a null e prints as "null".
     */
    public InvalidTypeException(String where,Object e) {
	super("InvalidTypeException in: "+where+"because of: "+e);
    }
}
