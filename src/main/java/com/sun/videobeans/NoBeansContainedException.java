/*
 * VideoBeanException subclass carrying only a message, with zero given for both short superclass
 * arguments.
 */
package com.sun.videobeans;

import java.io.Serializable;

public class NoBeansContainedException extends VideoBeanException implements Serializable
{
    public NoBeansContainedException (String message)
    {
	super (message, (short) 0, (short) 0);
    }
}
