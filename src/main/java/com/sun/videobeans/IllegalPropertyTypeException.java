/*
 * VideoBeanException subclass that carries only an optional message; both constructors pass zero
 * for the superclass's two short arguments.
 */
package com.sun.videobeans;

import java.io.Serializable;

public class IllegalPropertyTypeException extends VideoBeanException implements Serializable
{
    public IllegalPropertyTypeException ()
    {
	super (null, (short) 0, (short) 0);
    }


    public IllegalPropertyTypeException (String message)
    {
	super (message, (short) 0, (short) 0);
    }
    
}
