/*
 * Exception whose message always starts with its class name; the two-argument form also appends
 * the linked object's string value.
 */
package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

public class WasDeletedException extends AMSException 
{
    public WasDeletedException (String message) 
    {
	 super("WasDeletedException in: "+message);
    }

    public WasDeletedException (String message, Object linked) 
    {
	 super("WasDeletedException in: "+message+"because of: "+linked);
    }
}
