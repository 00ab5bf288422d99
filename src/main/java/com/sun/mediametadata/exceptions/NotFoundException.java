/*
 * Subtype of AMSException whose constructors pass null for whichever of reason and param they
 * omit, which shortens the message.
 */
package com.sun.mediametadata.exceptions;

public class NotFoundException extends AMSException {
    public NotFoundException(String method, Object reason, Object param)
    { super(method, reason, param); }
    public NotFoundException(String method, Object reason)
    { super(method, reason, null); }
    public NotFoundException(String method)
    { super(method, null, null); }
}
