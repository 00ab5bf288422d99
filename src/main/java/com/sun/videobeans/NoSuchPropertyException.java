/*
 * Same shape as the other VideoBeanException subclasses here: an optional message, with zero
 * passed for both short superclass arguments.
 */
package com.sun.videobeans;

import java.io.Serializable;

public class NoSuchPropertyException extends VideoBeanException implements Serializable
{
    public NoSuchPropertyException ()
    {
	super (null, (short) 0, (short) 0);
    }


    public NoSuchPropertyException (String message)
    {
	super (message, (short) 0, (short) 0);
    }

}
