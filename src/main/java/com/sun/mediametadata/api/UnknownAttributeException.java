/*
 * Exception whose message always starts with its class name; the two-argument form also appends
 * the string value of the linked object.
 */
package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

public class UnknownAttributeException extends AMSException 
{
    public UnknownAttributeException (String message) 
    {
	super("UnknownAttributeException in: "+message);
    }

    public UnknownAttributeException (String message, Object linked) 
    {
	super("UnknownAttributeException in: "+message+"because of: "+linked);
    }
}
