/*
 * Subtype of AMSException; each constructor forwards method, reason and param, using null for any
 * argument it does not take.
 */
package com.sun.mediametadata.exceptions;

public class CastException extends AMSException {
    public CastException(String method, Object reason, Object param)
    { super(method, reason, param); }
    public CastException(String method, Object reason)
    { super(method, reason, null); }
    public CastException(String method)
    { super(method, null, null); }
}
