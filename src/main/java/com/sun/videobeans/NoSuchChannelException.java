/*
 * VideoBeanException subclass with a null-message constructor and a message constructor; both pass
 * zero for the superclass's two short arguments.
 */
package com.sun.videobeans;

import java.io.Serializable;

public class NoSuchChannelException extends VideoBeanException implements Serializable
{
    public NoSuchChannelException ()
    {
	super (null, (short) 0, (short) 0);
    }


    public NoSuchChannelException (String message)
    {
	super (message, (short) 0, (short) 0);
    }
}
