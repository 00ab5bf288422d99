/*
 * Exception whose message always starts with its class name; the two-argument form also appends
 * the linked object's string value.
 */
package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

public class TooVolatileException extends AMSException 
{
    public TooVolatileException (String message) 
    {
	super("TooVolatileException in: "+message);
    }

    public TooVolatileException (String message, Object linked) 
    {
	super("TooVolatileException in: "+message+"because of: "+linked);
    }
}
