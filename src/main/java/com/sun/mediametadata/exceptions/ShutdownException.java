/*
 * Forwards a method name and an optional reason and param to AMSException, with null standing in
 * for those left out.
 */
package com.sun.mediametadata.exceptions;

public class ShutdownException extends AMSException {
    public ShutdownException(String method, Object reason, Object param)
    { super(method, reason, param); }
    public ShutdownException(String method, Object reason)
    { super(method, reason, null); }
    public ShutdownException(String method)
    { super(method, null, null); }
}
