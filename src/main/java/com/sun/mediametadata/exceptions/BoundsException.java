/*
 * AMSException subtype whose shorter constructors pass null for the missing reason or param,
 * dropping those lines from the message.
 */
package com.sun.mediametadata.exceptions;

public class BoundsException extends AMSException {
    public BoundsException(String method, Object reason, Object param)
    { super(method, reason, param); }
    public BoundsException(String method, Object reason)
    { super(method, reason, null); }
    public BoundsException(String method)
    { super(method, null, null); }
}
